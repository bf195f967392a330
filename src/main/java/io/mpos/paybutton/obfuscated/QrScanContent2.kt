/*
 * Shows the barcode scanner for a QR payment and reacts to its results. A scanned code is checked
 * against the screen's scheme. A code that fails validation raises an indefinite snackbar. A valid
 * code is sent on as a QrCodeScanned event. Dismissing the snackbar is treated as the user
 * cancelling. The handlers sit in the companion object and take all their inputs as arguments.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.mpos.Mpos
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState.QrScanScreen
import io.mpos.paybutton.utils.QrCodeValidator
import mpos.android.designsystem.component.barcodescanner.VBarcodeScanner
import mpos.android.designsystem.helper.state.SnackbarState

internal class QrScanContent2(
    private val state: State<SnackbarState>,
    private val onEvent: (Event) -> Unit,
    private val screen: QrScanScreen,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both callbacks forward to the companion handlers together with this instance's state,
        // event sink and screen.
        VBarcodeScanner(onSnackbarDismissed = {
            onSnackbarDismissed(onEvent, state)
        }) { result: String ->
            onBarcodeScanned(screen, onEvent, state, result)
        }
    }

    companion object {

        fun onBarcodeScanned(screen: QrScanScreen,
                             onEvent: (Event) -> Unit,
                             state: State<SnackbarState>,
                             barcode: String) {
            // The when yields a localized error message when validation fails and null when it
            // passes; a new QrCodeValidator is created on each scan.
            when(screen.scheme) {
                PaymentScheme.ALIPAY -> if (!QrCodeValidator().validateAlipayCode(barcode)) Mpos.context.getString(
                    R.string.dui_invalid_qrcode_alipay
                ) else null
                PaymentScheme.WECHAT_PAY -> if (!QrCodeValidator().validateWeChatPayCode(barcode)) Mpos.context.getString(
                    R.string.dui_invalid_qrcode_wechat_pay
                )  else null
            }.run {
                // A non-null message means the code was rejected, so the snackbar is shown,
                // dismissable with Back, and no scan event is sent; only a null result reaches
                // onEvent.
                this?.let {
                    state.value.show(
                        message = it,
                        dismissOnBack = true,
                        duration = SnackbarDuration.Indefinite
                    )
                } ?: onEvent(
                    Event.QrCodeScanned(
                        barcode,
                    )
                )
            }
        }

        /**
         * The snackbar is hidden first, then a CANCEL interaction is sent, so dismissing an error
         * leaves the scan rather than returning to scanning.
         */
        fun onSnackbarDismissed(onEvent: (Event) -> Unit, state: State<SnackbarState>) {
            state.value.dismiss()
            onEvent(
                Event.UserInteraction(
                    actionType = ButtonAction.CANCEL
                )
            )
        }
    }
}
