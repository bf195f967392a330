package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.internal.boundary.ViewState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * Composable content for the tipping confirmation, showing the tip info card.
 */
class TippingConfirmationContent(
    private val amount: Amount,
    private val baseAmount: Amount?,
    private val tipAmount: Amount,
    private val currency: String,
    private val tipConfiguration: ViewState,
) {
    @Composable
    operator fun invoke() {
        // The displayed total is amount plus baseAmount, so tipAmount is not added here; for
        // example amount 2 and baseAmount 10 show a total of 12.
        val totalAmount = amount.add(baseAmount)

        // Arguments are passed by position, so their order must match the TipInfoCard parameter
        // order.
        TipInfoCard(
            totalAmount,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = DefaultDimensions.SPACING.container),
            baseAmount,
            tipAmount,
            currency,
            tipConfiguration,
        )
    }
}
