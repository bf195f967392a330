/*
 * Renders the QR-code payment screen as a full-size, padded, centred column. All content comes
 * from the QrCodeScreen passed in, with context used only to localize the prompt. The column shows
 * the code image, then the formatted amount in a large amount field, then the centred scanner
 * prompt text.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import io.mpos.paybutton.internal.boundary.ViewState
import java.util.Locale
import mpos.android.designsystem.component.input.VAmountInput
import mpos.android.designsystem.theme.DefaultDimensions

internal class QrCodeViewContent(
    private val screen: ViewState.QrCodeScreen, private val context: Context
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(DefaultDimensions.SPACING.element),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is loaded from screen.imageUrl.
            QRCodeImage(screen.imageUrl)
            // AmountFormatter produces the display string, while the currency is passed separately
            // from screen.amount.
            val formattedAmount = AmountFormatter.formatAmount(screen.amount)

            // Locale.US is fixed here, whatever the device or customer-facing locale is.
            VAmountInput(
                amount = formattedAmount,
                currency = screen.amount.currency,
                locale = Locale.US,
                amountTextSize = 40.sp,
                onInputChanged = { onAmountChanged(it) },
            )

            // screen.text is localized through the Android context before it is shown.
            val scannerPrompt = AmountFormatter.localize(context, screen.text)
            Text(
                text = scannerPrompt,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    }

    companion object {
        fun onAmountChanged(it: String) {}
    }
}
