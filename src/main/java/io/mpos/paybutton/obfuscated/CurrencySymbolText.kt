/*
 * Shows the currency symbol of an amount as themed text over a filled circle in the primary
 * colour. The symbol is looked up from the amount's currency, and horizontal padding is sized from
 * the symbol's length so that circle and text line up. The circle is drawn behind the text by a
 * DrawScope helper in the companion.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import java.util.Currency

import mpos.android.designsystem.theme.DefaultDimensions

internal class CurrencySymbolText(
    private val amount: Amount,
) {

    companion object {

        /**
         * Draws on the scope it is passed rather than on its own receiver; the only call site
         * passes the drawBehind receiver, so both are the same. The radius is a fixed icon size,
         * so the circle does not grow with the text.
         */
        fun DrawScope.drawCurrencyCircle(backgroundColor: Color, scope: DrawScope) {
            scope.drawCircle(
                color = backgroundColor,
                radius = DefaultDimensions.ICON.embedded.toPx(),
            )
        }
    }

    @Composable
    operator fun invoke() {
        val backgroundColor = MaterialTheme.colorScheme.primary
        // Currency.getInstance throws IllegalArgumentException for an unsupported currency, and
        // symbol follows the default locale, so the same currency can render differently per
        // device.
        val currencySymbol = Currency.getInstance(amount.currency).symbol
        val textColor = MaterialTheme.colorScheme.onPrimary
        val style = MaterialTheme.typography.titleMedium

        // Padding is minimum × (4 − length): "$" gets 3 × minimum on each side, "CHF" gets 1 ×,
        // and four or more characters are clamped to zero by maxOf.
        Text(
            text = currencySymbol,
            // shorter currency symbols get more horizontal padding
            modifier = Modifier.padding(
                horizontal = maxOf(0.dp, (DefaultDimensions.SPACING.minimum * (4 - currencySymbol.length))),
                vertical = 0.dp
            ).drawBehind { drawCurrencyCircle(backgroundColor, this) },
            color = textColor,
            style = style
        )
    }
}
