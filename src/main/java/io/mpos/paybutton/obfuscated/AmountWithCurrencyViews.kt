/*
 * Formats a main amount and an optional base amount and shows them in a wrapping row, centred
 * horizontally and aligned to the bottom.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun AmountWithCurrencyPartial(amount: Amount, baseAmount: Amount? = null) {
    val mainText = AmountFormatter.format(amount)
    // When there is no base amount, the auxiliary text is empty, so the label always receives two
    // strings.
    val auxText = baseAmount?.let { AmountFormatter.format(it) }.orEmpty()

    FlowRow(
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Bottom
    ) {
        // AmountWithCurrencyLabel returns a function, which is applied here to the row scope.
        AmountWithCurrencyLabel(mainText, auxText)(this)
    }
}
