/*
 * Shows a gift card input screen and checks what the user enters before accepting it.
 * GiftCardInputView remembers the entered text, a touched flag, a validation error and the secure
 * field's screen coordinates. It hands the same state objects to both the body and the footer, so
 * both read and write one copy. For secure input types it launches an effect that reports the
 * coordinates through sendEvent. submitGiftCardInput applies the PAN or EAN rule and shows an
 * error and stops on failure; otherwise it clears the error, hides the keyboard and sends
 * Event.InputAccepted.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.layout.VBaseLayout

@Composable
internal fun GiftCardInputView(
    viewState: ViewState.GiftCardInputScreen,
    sendEvent: (Event) -> Unit,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Secure input coordinates
    val (screenCoordinates, setScreenCoordinates) = remember {
        // Starts as null; setScreenCoordinates is handed only to the body content, so only that
        // content can change the coordinates.
        mutableStateOf<ScreenCoordinates?>(null)
    }

    // Track user input value
    val inputValue = remember { mutableStateOf("") }

    // Track touched state for error display
    val isTouched = remember { mutableStateOf(false) }

    // Validation error state
    val validationError = remember { mutableStateOf("") }

    // Emit secure input coordinates event for secure card input types
    if (AmountFormatter.isSecureInput(viewState.type)) {
        // Keyed on screenCoordinates, so the effect restarts and emits again each time the
        // coordinates change, including for the first null value.
        LaunchedEffect(screenCoordinates, block = SecureInputEventEmitter(screenCoordinates, sendEvent))
    }

    VBaseLayout(
        AmountFormatter.format(context, viewState.title).announceTitle(),
        content = {
            GiftCardInputViewContent(
                inputValue,
                viewState,
                setScreenCoordinates,
                context,
                keyboardController,
                sendEvent,
                isTouched,
                validationError,
            )
        },
        footer = {
            GiftCardInputContent(
                context,
                viewState,
                keyboardController,
                sendEvent,
                inputValue,
                isTouched,
                validationError,
            ).invoke(currentComposer, 0)
        },
    )
}

/**
 * Validates input and sends it if valid, shows error otherwise.
 */
internal fun submitGiftCardInput(
    context: Context,
    inputValue: MutableState<String>,
    isTouched: MutableState<Boolean>,
    validationError: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    viewState: ViewState.GiftCardInputScreen,
    sendEvent: (Event) -> Unit,
    properties: LayoutProperties
) {
    val showErrorFun = ErrorDisplayAction(viewState, isTouched, validationError, properties)
    val hideErrorFun = GiftCardHideErrorAction(viewState, isTouched, validationError, properties)

    // PAN validation
    if (viewState.type == InputType.PAN && !viewState.isSecureFieldLengthValid) {
        // The PAN rule reads viewState.isSecureFieldLengthValid, not inputValue, so the text typed
        // into this screen plays no part in the PAN check.
        showErrorFun(context.getString(R.string.dui_error_pan))
        return
    }

    // EAN validation: check skippable
    if (viewState.type == InputType.GIFTCARD_EAN) {
        val isSkippable = viewState.isSkippable
        // isBlank also rejects whitespace-only text such as "  ". A skippable EAN may be left
        // empty and is then accepted as an empty value.
        if (!isSkippable && inputValue.value.isBlank()) {
            showErrorFun(context.getString(R.string.dui_error_giftcard_ean))
            return
        }
    }

    hideErrorFun()
    keyboardController?.hide()

    // Secure types never send the typed text, only an empty string. Other types send the text
    // trimmed, so " 1234 " becomes "1234".
    val acceptedValue = if (AmountFormatter.isSecureInput(viewState.type)) "" else inputValue.value.trim()
    sendEvent(Event.InputAccepted(viewState.type, acceptedValue))
}
