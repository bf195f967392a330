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
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.utils.isValidDate
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.layout.VBaseLayout

/**
 * MOTO input view as a composable.
 */
@Composable
internal fun MotoInputView(
    viewState: ViewState.MotoInputScreen,
    sendEvent: (UiEvent) -> Unit
) {
    // Holds the screen coordinates reported by the input element.
    val (screenCoordinates, onInputChanged) = remember { mutableStateOf<ScreenCoordinates?>(null) }
    // Holds input value
    val inputState = remember { mutableStateOf("") }
    // Reset input value for a new view state
    LaunchedEffect(viewState) {
        // Keyed on viewState, so a new screen clears text typed for the previous one, while
        // recompositions of the same screen keep it.
        inputState.value = ""
    }
    // Secure input types forward the screen coordinates of the input element.
    if (isSecureInputType(viewState.type)) {
        // Rerun whenever the input element reports new coordinates, so the continuation always
        // gets the latest position.
        LaunchedEffect(screenCoordinates) {
            SecureInputContinuation(screenCoordinates, sendEvent)(this)
        }
    }
    // Show input
    MotoInputContent(
        viewState,
        inputState,
        sendEvent,
        onInputChanged
    )
}

@Composable
private fun MotoInputContent(
    viewState: ViewState.MotoInputScreen,
    inputState: MutableState<String>,
    sendEvent: (UiEvent) -> Unit,
    onInputChanged: (ScreenCoordinates) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Get Android context from Composable
    val context = LocalContext.current

    // Holds error visibility state
    val showError = remember { mutableStateOf(false) }
    // Holds error message
    val errorMessage = remember { mutableStateOf("") }

    // The title is passed through announceTitle so the screen title is announced when it appears.
    VBaseLayout(
        title = AmountFormatter.format(context, viewState.title).announceTitle(),
        content = {
            MotoInputContent(
                viewState,
                onInputChanged,
                inputState,
                showError,
                errorMessage,
                context,
                sendEvent,
                keyboardController
            )
        },
        footer = {
            MotoInputContent(context, viewState, inputState, sendEvent, keyboardController, showError, errorMessage)
                .invoke(currentComposer, 0)
        }
    )
}

/**
 * Validates and submits the input value.
 *
 * @param context Android context
 * @param valueState Holds current input value
 * @param showError Controls error message visibility
 * @param errorMessage Holds current error message
 * @param screen Give information about the screen state
 * @param onEvent The callback for events
 * @param properties Layout properties used to show errors of secure inputs
 */
internal fun validateAndSubmit(
    context: Context,
    valueState: MutableState<String>,
    showError: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    screen: ViewState.MotoInputScreen,
    onEvent: (Event) -> Unit,
    properties: LayoutProperties,
) {
    val value = valueState.value

    val transformedValue = when (screen.type) {
        InputType.EXPIRY_DATE -> {
            // Turns four digits into MM/YY for the date check, e.g. "1226" becomes "12/26"; other
            // input passes through unchanged.
            value.replace(Regex("(\\d{2})(\\d{2})"), "$1/$2")
        }

        else -> value
    }

    val errorMsg = when {
        // PAN and CVV are checked by length on the screen state, not on valueState, since secure
        // input does not put its digits in this field.
        screen.type == InputType.PAN && !screen.isSecureFieldLengthValid -> {
            context.getString(R.string.dui_error_pan)
        }

        screen.type == InputType.CVV && !screen.isSecureFieldLengthValid -> {
            context.getString(R.string.dui_error_cvv)
        }

        screen.type == InputType.EXPIRY_DATE && !transformedValue.isValidDate() -> {
            context.getString(R.string.dui_error_date)
        }

        // Postal code and house number are only required when the screen cannot be skipped;
        // whitespace counts as empty.
        screen.type == InputType.POSTAL_CODE && !screen.isSkippable && transformedValue.isBlank() -> {
            context.getString(R.string.dui_error_postal_code)
        }

        screen.type == InputType.HOUSE_NUMBER && !screen.isSkippable && transformedValue.isBlank() -> {
            context.getString(R.string.dui_error_house_number)
        }

        else -> null
    }

    if (errorMsg == null) {
        // Only a null error message submits, and the function returns so no error state is set.
        onEvent(
            Event.InputAccepted(
                type = screen.type,
                // If the input field is a secure input type, we don't want to pass 'value',
                // otherwise sensitive data might end up somewhere where it shouldn't.
                enteredText = if (isSecureInputType(screen.type)) {
                    ""
                } else {
                    // Surrounding whitespace is trimmed before the value leaves the view; the date
                    // check uses the reformatted text, but the raw input is sent.
                    valueState.value.trim()
                })
        )
        return
    }

    if (isSecureInputType(screen.type)) {
        // Secure fields report errors through a snackbar using the layout properties instead of
        // the inline error field.
        properties.showSnackbar(errorMsg)
    } else {
        showError.value = true
        errorMessage.value = errorMsg
    }
}
