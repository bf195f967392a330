/*
 * Bundles the inputs that the gift card input's done action needs and, when called with no
 * arguments, passes them all to submitGiftCardInput. The three MutableState holders are passed as
 * the same objects, not as copies of their values, so the callee sees their contents as they are
 * at the moment of the call.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.data.LayoutProperties

/**
 * Done handler of the gift card input view; forwards to [submitGiftCardInput].
 */
internal class GiftCardInputDone(
    private val context: Context,
    private val inputState: MutableState<String>,
    private val errorState: MutableState<Boolean>,
    private val focusState: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val screen: ViewState.GiftCardInputScreen,
    private val onDone: (Event) -> Unit,
    private val properties: LayoutProperties,
) : () -> Unit {
    /**
     * Implementing () -> Unit lets an instance be passed anywhere a no-argument callback is
     * expected.
     */
    override fun invoke() {
        // Arguments keep the constructor's order, and a null keyboardController is passed through
        // unchanged.
        submitGiftCardInput(
            context,
            inputState,
            errorState,
            focusState,
            keyboardController,
            screen,
            onDone,
            properties,
        )
    }
}
