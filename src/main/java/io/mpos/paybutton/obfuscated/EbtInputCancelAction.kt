/*
 * Cancel handler for the EBT input screen, usable wherever a no-argument callback is expected.
 * When invoked, it first clears the error flag and the entered text unless the screen's input type
 * keeps its input on cancel. It then hides the soft keyboard if a controller is present, and
 * finally reports a CANCEL user action through sendEvent.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import io.mpos.paybutton.internal.boundary.Event as BoundaryEvent
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.data.LayoutProperties

class EbtInputCancelAction(
    @JvmField val keyboardController: SoftwareKeyboardController?,
    @JvmField val sendEvent: (BoundaryEvent) -> Unit,
    @JvmField val viewState: ViewState.EbtInputScreen,
    @JvmField val showErrorMessage: MutableState<Boolean>,
    @JvmField val obfuscatedInputText: MutableState<String>,
    @JvmField val layoutProperties: LayoutProperties,
) : () -> Unit {

    override fun invoke() {
        // Some input types keep their state on cancel; the others are reset
        if (!AmountFormatter.keepsInputOnCancel(this.viewState.type)) {
            this.showErrorMessage.value = false
            this.obfuscatedInputText.value = ""
        }
        val keyboardController = this.keyboardController
        if (keyboardController != null) {
            keyboardController.hide()
        }
        // The cancel event is sent in every case, after any reset and keyboard hide, so receivers
        // see the already-cleared state.
        sendEvent(BoundaryEvent.UserInteraction(UserAction.CANCEL))
    }
}
