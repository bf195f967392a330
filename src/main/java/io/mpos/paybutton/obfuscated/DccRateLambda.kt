/*
 * Builds a Compose lambda that renders an amount as a left-aligned column: the formatted amount in
 * bold, then its currency code and localized currency name in gray.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import java.util.Currency
import java.util.Locale
import mpos.android.designsystem.theme.DefaultColorPalette
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * The amount is captured when the lambda is built, so every recomposition shows that same value.
 */
internal fun DccRateLambda(amount: Amount): @Composable () -> Unit = {
    val amount = amount
    Column(
        modifier = Modifier.padding(
            start = DefaultDimensions.SPACING.stacked
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = AmountFormatter.format(amount),
            fontWeight = FontWeight.Bold,
        )
        // Currency.getInstance throws for a code it does not know; the display name follows the
        // device's default locale.
        Text(
            text = "${amount.currency} - ${
                Currency.getInstance(amount.currency)
                    .getDisplayName(Locale.getDefault())
            }",
            color = DefaultColorPalette.GRAY
        )
    }

}
