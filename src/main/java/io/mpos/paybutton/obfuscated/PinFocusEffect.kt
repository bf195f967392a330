/*
 * Reacts to a focus request on the partial-payment input. It moves focus to the field, validates
 * the text entered so far against the screen, and then sets keyboard visibility from the screen's
 * flags. Nothing happens while isFocusRequested is false, and the flag is not reset here.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.mpos.paybutton.internal.boundary.ViewState.PartialPaymentInputScreen
import kotlinx.coroutines.CoroutineScope

class PinFocusEffect(
    private val focusRequester: FocusRequester,
    private val context: Context,
    private val screen: PartialPaymentInputScreen,
    private val onInputChanged: (Boolean) -> Unit,
    private val onCancel: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val isFocusRequested: MutableState<Boolean>,
    private val pinText: MutableState<String>
) {
    operator fun invoke(scope: CoroutineScope) {
        if (isFocusRequested.value) {
            focusRequester.requestFocus()
            validatePartialPayment(context, pinText.value, screen, onInputChanged, onCancel)
            // A hardware pin pad takes precedence, so the keyboard is hidden even when partial
            // refunds are allowed. If neither flag is set, the keyboard is left as it is.
            if (screen.useHardwarePinPad) {
                keyboardController?.hide()
            } else if (screen.isPartialRefundAllowed) {
                keyboardController?.show()
            }
        }
    }
}
