/*
 * Handles the cancel action on the EBT input screen. It may reset the error flag and entered text,
 * then hides the soft keyboard and reports a CANCEL interaction.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.UserInteraction
import io.mpos.paybutton.internal.boundary.ViewState.EbtInputScreen

import mpos.android.designsystem.data.LayoutProperties

internal class EbtInputCancelHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val onInteraction: (UserInteraction) -> Unit,
    private val screen: EbtInputScreen,
    private val errorVisibleState: MutableState<Boolean>,
    private val inputTextState: MutableState<String>,
    private val properties: LayoutProperties,
) : Function0<Unit> {

    override operator fun invoke() {
        // Only non-EBT screen types clear the error and the entered text; for EBT types both
        // states keep their values.
        if (!AmountFormatter.isEbt(screen.type)) {
            errorVisibleState.value = false
            inputTextState.value = ""
        }

        // The keyboard is hidden before the cancel event is sent, and a null controller is
        // skipped.
        keyboardController?.hide()
        onInteraction(UserInteraction(UserAction.CANCEL))
    }
}
