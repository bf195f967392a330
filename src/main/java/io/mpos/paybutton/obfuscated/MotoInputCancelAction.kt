/*
 * Cancel handler for a MOTO input screen. It resets the input state, hides the keyboard, and then
 * reports a CANCEL user interaction.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.data.LayoutProperties

internal class MotoInputCancelAction(
    // arguments
    private val keyboardController: SoftwareKeyboardController?,
    private val eventHandler: (Event) -> Unit,
    private val screen: ViewState.MotoInputScreen,
    private val visibleState: MutableState<Boolean>,
    private val inputState: MutableState<String>,
    private val properties: LayoutProperties,
) : () -> Unit {

    override fun invoke() {
        // Secure input types only dismiss the snackbar. Other types hide the input and clear its
        // text. In both cases the keyboard is hidden and the event is sent.
        if (AmountFormatter.isSecureInput(screen.type)) {
            properties.dismissSnackbar()
        } else {
            visibleState.value = false
            inputState.value = ""
        }
        keyboardController?.hide()
        eventHandler(Event.UserInteraction(ButtonAction.CANCEL))
    }
}
