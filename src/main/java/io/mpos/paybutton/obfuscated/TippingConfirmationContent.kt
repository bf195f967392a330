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
        // amount still holds the tax given as baseAmount; the card takes the sale without it and adds
        // the tip and the tax back, for example amount 12 and baseAmount 2 show a sale of 10.
        val saleAmount = amount.subtract(baseAmount)

        // Arguments are passed by position, so their order must match the TipInfoCard parameter
        // order.
        TipInfoCard(
            saleAmount,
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
