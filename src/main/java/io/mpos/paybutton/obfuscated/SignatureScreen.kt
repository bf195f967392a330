/*
 * Builds the signature screen from three VBaseLayout slots: the pad content, content derived from
 * the view state, and a bottom bar. The pad reports its motion events through onPadChanged, which
 * keeps signatureEnabled true while the list is empty. That flag goes to both the pad content and
 * the bottom bar. The bottom bar's onResetTap launches SignatureSaver.saveSignature in a coroutine
 * with the flag, the shared graphicsLayer and setButtonsEnabled. onCancelTap sends a CANCEL
 * interaction, dismisses the snackbar and re-enables the buttons.
 */
package io.mpos.paybutton.obfuscated

import android.view.MotionEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import kotlinx.coroutines.launch
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.layout.BottomButtons
import mpos.android.designsystem.layout.LocalLayoutProperties
import mpos.android.designsystem.layout.VBaseLayout

/**
 * Common UI used to handle the customer signature required flow.
 */
@Composable
internal fun SignatureView(viewState: ViewState.SignatureRequiredScreen, sendEvent: (Event) -> Unit) {
    val context = LocalContext.current
    val graphicsLayer = rememberGraphicsLayer()

    // Whether a signature is still missing: true until the pad has strokes (again after clearing).
    val (signatureEnabled, setSignatureEnabled) = remember { mutableStateOf(true) }
    // Example: an empty event list sets the flag to true, and a list holding any events sets it to
    // false.
    val onPadChanged: (List<MotionEvent>) -> Unit = { setSignatureEnabled(it.isEmpty()) }

    VBaseLayout (
        { SignatureViewContent(signatureEnabled, context, graphicsLayer, onPadChanged).invoke(currentComposer, 0) },
        { SignatureViewContent2(viewState)() },
        { SignatureViewBottomBar(sendEvent, signatureEnabled, graphicsLayer) },
    )
}

@Composable
internal fun SignatureViewBottomBar(
    sendEvent: (Event) -> Unit,
    signatureEnabled: Boolean,
    graphicsLayer: GraphicsLayer
) {
    val context = LocalContext.current
    val layoutProperties = LocalLayoutProperties.current
    // Coroutines launched from this scope are cancelled when the bottom bar leaves composition,
    // which also stops a save still in progress.
    val coroutineScope = rememberCoroutineScope()
    // Enabled state of the bottom buttons.
    val (buttonsEnabled, setButtonsEnabled) = remember { mutableStateOf(true) }

    val onResetTap: () -> Unit = {
        coroutineScope.launch {
            SignatureSaver(
                signatureEnabled,
                setButtonsEnabled,
                graphicsLayer,
                sendEvent,
                layoutProperties,
                context
            ).saveSignature()
        }
    }
    val onCancelTap: () -> Unit = {
        cancelSignature(sendEvent, layoutProperties, setButtonsEnabled)
    }

    BottomButtons {
        SignatureViewButtons(buttonsEnabled, onResetTap, onCancelTap).invoke(currentComposer, 0)
    }
}

/**
 * @param enableSignatureButtons - function to set the state of the buttons.
 */
private fun cancelSignature(
    sendEvent: (Event) -> Unit,
    layoutProperties: LayoutProperties,
    enableSignatureButtons: (Boolean) -> Unit,
) {
    // The cancel event is sent first, then the snackbar is dismissed and the buttons are
    // re-enabled.
    sendEvent(Event.UserInteraction(ButtonAction.CANCEL))
    layoutProperties.snackbarState.dismiss()
    enableSignatureButtons(true)
}
