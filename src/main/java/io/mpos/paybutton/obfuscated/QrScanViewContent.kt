/*
 * Renders the QR scan screen inside the scaffold padding. It supplies translated camera-permission
 * and scan-title strings to the barcode scanner and then draws the scan content with the snackbar
 * state, action callback and screen. The translations are resolved on every recomposition and
 * passed as key/text pairs, so the scanner reads app resources instead of its own defaults.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewState.QrScanScreen

import mpos.android.designsystem.component.barcodescanner.VBarcodeScannerTranslations
import mpos.android.designsystem.helper.provider.TranslationProvider
import mpos.android.designsystem.helper.state.SnackbarState

internal class QrScanViewContent(
    private val state: State<SnackbarState>,
    private val onAction: (Event) -> Unit,
    private val screen: QrScanScreen,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) = Box(Modifier.padding(padding)) {
        // Each pair maps a scanner translation key to an app string; leaving a key out lets the
        // scanner fall back to whatever it uses by default.
        val translations = arrayOf(
            VBarcodeScannerTranslations.CAMERA_PERMISSION_TITLE to stringResource(R.string.dui_title_camera_permission),
            VBarcodeScannerTranslations.CAMERA_PERMISSION_DESCRIPTION to stringResource(R.string.dui_msg_camera_permission),
            VBarcodeScannerTranslations.SCANNER_SCAN_CODE to stringResource(R.string.dui_title_scan_code),
        )
        // The content is built and invoked inside translate, so the translations are in effect
        // while it composes.
        TranslationProvider.translate(*translations) { QrScanContent2(state, onAction, screen)() }
    }
}
