/*
 * Handles cancel on the MOTO input screen. If the screen type has a layout error, it dismisses the
 * snackbar; otherwise it clears the error flag and empties the entered card number. In both cases
 * it then hides the software keyboard, when there is one, and sends a CANCEL user interaction.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import kotlin.Unit

import mpos.android.designsystem.data.LayoutProperties

internal class MotoInputOnCancel(
    private val keyboardController: SoftwareKeyboardController?,
    private val sendEvent: Function1<in Event, Unit>,
    private val screen: ViewState.MotoInputScreen,
    private val showError: MutableState<Boolean>,
    private val cardNumber: MutableState<String>,
    private val properties: LayoutProperties
) : () -> Unit {
    override fun invoke(): Unit {
        if (AmountFormatter.hasLayoutError((screen.type))) {
            SnackbarHelper.dismissSnackbar(properties, "<this>")
        } else {
            showError.value = false
            cardNumber.value = ""
        }
        keyboardController?.hide()
        sendEvent.invoke(Event.UserInteraction(ButtonAction.CANCEL))
    }
}
