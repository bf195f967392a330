/*
 * Shows the QR scan screen in a Scaffold whose snackbar host and body share one remembered
 * snackbar state.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.helper.state.SnackbarState

@Composable
fun QrScanView(sendEvent: (UiEvent) -> Unit, viewState: ViewState.QrScanScreen) {
    val snackbarState = SnackbarState.rememberVSnackbarState()
    // The Scaffold's inner padding is passed on to the content.
    Scaffold(snackbarHost = { QrScanContent(snackbarState)() }) {
        QrScanViewContent(snackbarState, sendEvent, viewState)(it)
    }
}
