package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import java.math.BigDecimal

/**
 * Two-row text label displayed inside a tipping choice tile.
 */
internal class TippingChoiceLabel(
    private val amount: BigDecimal,
    private val originalAmount: Amount,
    private val tipBaseAmount: Amount,
) {
    /**
     * Renders the tip as the headline and, underneath, the resulting total in a dimmer, smaller
     * style.
     */
    @Composable
    operator fun invoke() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = AmountFormatter.formatDecimal(amount),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Medium,
            )
            // The total combines the tip, taken on tipBaseAmount, with the original amount. It is
            // converted back to an Amount using originalAmount so formatAmount can render it.
            val totalAmount = AmountFormatter.total(CurrencyLabelFormatter.calculateTipAmount(amount, tipBaseAmount), originalAmount)
            Text(
                text = AmountFormatter.formatAmount(AmountFormatter.toAmount(totalAmount, originalAmount)),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.67f),
            )
        }
    }
}
