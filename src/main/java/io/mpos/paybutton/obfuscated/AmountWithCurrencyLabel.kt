/*
 * Draws an amount inside a flow row: the amount in a large shrinking text and, when a currency is
 * given, a smaller gray " / currency" suffix. The scope is passed in so the suffix can use the
 * row's alignment modifier.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import mpos.android.designsystem.component.content.VShrinkingText
import mpos.android.designsystem.theme.DefaultColorPalette

class AmountWithCurrencyLabel(
    private val amount: String,
    private val currency: String
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        VShrinkingText(
            text = amount,
            style = MaterialTheme.typography.displayLarge,
        )
        // An empty currency draws only the amount, so no lone slash is shown.
        if (currency.isNotEmpty()) {
            Text(
                text = " / $currency",
                modifier = with(scope) {
                    // align exists only inside FlowRowScope, hence with(scope); bottom alignment
                    // plus 8dp padding lines the small suffix up near the bottom of the larger
                    // amount text.
                    Modifier.align(Alignment.Bottom).padding(bottom = 8.dp)
                },
                color = DefaultColorPalette.GRAY,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
