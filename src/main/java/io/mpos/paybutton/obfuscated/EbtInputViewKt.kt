/*
 * Renders a Compose input screen for an EbtInputScreen view state, showing its amount and either a
 * plain ExtendedEditText or a spacer that reserves room for a secure field. EbtInputView owns the
 * typed text and the secure field's coordinates, while EbtInputContent owns the error flag and
 * message. The keyboard's IME action and the confirm button both go through submitEbtInput. That
 * function validates the input by type, then either shows an error (inline or as a snackbar) or
 * sends InputAccepted through sendEvent. The cancel button and the system back handler both send
 * Cancel.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.Cancel
import io.mpos.paybutton.internal.boundary.Event.InputAccepted
import io.mpos.paybutton.internal.boundary.Event.SecureFieldPositioned
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.utils.isValidDate
import mpos.android.designsystem.component.button.VButton
import mpos.android.designsystem.component.button.VOutlinedButton
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.data.LocalLayoutProperties
import mpos.android.designsystem.layout.VBaseLayout
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
fun EbtInputView(
    viewState: ViewState.EbtInputScreen,
    sendEvent: (event: Event) -> Unit,
) {
    // Coordinates start as null, so no SecureFieldPositioned event is sent until the spacer
    // reports a position through the setter passed down as onSecureFieldAvailable.
    val (secureFieldCoordinates, setSecureFieldCoordinates) =
        remember { mutableStateOf<ScreenCoordinates?>(null) }

    // remember keeps this text across recompositions even when a new viewState arrives, so the
    // effect below has to clear it.
    val inputText = remember { mutableStateOf("") }

    // A new screen starts with an empty input
    LaunchedEffect(viewState) {
        inputText.value = ""
    }

    if (isSecureInputType(viewState.type)) {
        // Secure inputs are drawn by the accessory, so it needs to know where the field sits on screen
        LaunchedEffect(secureFieldCoordinates) {
            secureFieldCoordinates?.let { sendEvent(SecureFieldPositioned(it)) }
        }
    }

    EbtInputContent(viewState, inputText, sendEvent, setSecureFieldCoordinates)
}

@Composable
private fun EbtInputContent(
    viewState: ViewState.EbtInputScreen,
    inputText: MutableState<String>,
    sendEvent: (event: Event) -> Unit,
    onSecureFieldAvailable: (coordinates: ScreenCoordinates) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // These are not reset when viewState changes; typing clears the flag but leaves the old
    // errorText in place until the next failed submit overwrites it.
    val isError = remember { mutableStateOf(false) }
    val errorText = remember { mutableStateOf("") }
    VBaseLayout(
        AmountFormatter.resolveText(context, viewState.title).announceTitle(),
        content = {
            val layoutProperties = LocalLayoutProperties.current
            EbtInputScreenContent(
                viewState,
                inputText,
                isError.value,
                errorText.value,
                {
                    // Any edit removes the inline error, so it reappears only when a later submit
                    // fails.
                    inputText.value = it
                    isError.value = false
                }, {
                    // keyboardController may be null, in which case the hide is skipped and
                    // submission still runs.
                    keyboardController?.hide()
                    submitEbtInput(
                        context,
                        inputText,
                        isError,
                        errorText,
                        viewState,
                        sendEvent,
                        layoutProperties,
                    )
                }, {
                    sendEvent(Cancel())
                },
                onSecureFieldAvailable,
            )
        },
    ) {
        // The content lambda's layoutProperties is not in scope in this slot, so it is read again
        // for the confirm button's submit path.
        val layoutProperties = LocalLayoutProperties.current
        EbtInputScreenBottomButtons(
            viewState,
            {
                keyboardController?.hide()
                submitEbtInput(
                    context,
                    inputText,
                    isError,
                    errorText,
                    viewState,
                    sendEvent,
                    layoutProperties,
                )
            },
            {
                sendEvent(Cancel())
            },
        )
    }
}

@Composable
private fun EbtInputScreenContent(
    viewState: ViewState.EbtInputScreen,
    inputText: MutableState<String>,
    isError: Boolean,
    errorText: String,
    onValueChange: (value: String) -> Unit,
    onImeActionClick: () -> Unit,
    onBackPressed: () -> Unit,
    onSecureFieldReady: (coordinates: ScreenCoordinates) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = DefaultDimensions.SPACING.container),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = AmountFormatter.formatAmount(viewState.amount), fontWeight = FontWeight.SemiBold)
        }
        if (isSecureInputType(viewState.type)) {
            // No text is typed here for secure types, so inputText stays empty and the spacer only
            // reports where the field sits.
            SecureTextInputSpacer(onSecureFieldReady)
        } else {
            ExtendedEditText(
                viewState.type,
                inputText.value,
                isError,
                viewState.useHardwarePinPad,
                errorText,
                onValueChange,
                onImeActionClick,
            )
        }
        // A back press sends the same Cancel event as the cancel button.
        BackHandler(onBack = onBackPressed)
    }
}

@Composable
private fun EbtInputScreenBottomButtons(
    viewState: ViewState.EbtInputScreen,
    onConfirmClicked: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    VButton(
        AmountFormatter.resolveText(LocalContext.current, viewState.confirmationButton.title),
        onClick = onConfirmClicked,
    )
    VOutlinedButton(
        stringResource(R.string.dui_cancel),
        onClick = onCancelClicked,
    )
    // Space for the on-screen secure keyboard is reserved only when the hardware pin pad is not in
    // use.
    if (isSecureInputType(viewState.type) && !viewState.useHardwarePinPad) {
        SecureKeyboardSpacer()
    }
}

internal fun submitEbtInput(
    context: Context,
    inputText: MutableState<String>,
    isError: MutableState<Boolean>,
    errorText: MutableState<String>,
    viewState: ViewState.EbtInputScreen,
    sendEvent: (event: Event) -> Unit,
    layoutProperties: LayoutProperties,
) {
    // Each run of four digits gets a slash: "1225" becomes "12/25", and "123456" becomes
    // "12/3456". Input that already contains a slash has no four-digit run and stays unchanged.
    val valueToProcess =
        when (viewState.type) {
            InputType.EXPIRY_DATE -> Regex("(\\d{2})(\\d{2})").replace(inputText.value, "$1/$2")
            else -> inputText.value
        }
    val errorMessage =
        when {
            // Branches are checked in order and the first match wins. PAN validity comes from the
            // view state's isSecureFieldLengthValid flag, not from inputText.
            viewState.type == InputType.PAN && !viewState.isSecureFieldLengthValid -> context.getString(R.string.dui_error_pan)
            viewState.type == InputType.EXPIRY_DATE && !valueToProcess.isValidDate() -> context.getString(R.string.dui_error_date)
            // isBlank also rejects whitespace-only input such as "   ". Types without a branch
            // here pass with any value, including an empty one.
            viewState.type == InputType.EBT_VOUCHER_NUMBER && valueToProcess.isBlank() ->
                context.getString(R.string.dui_ebt_voucher_number_error)
            viewState.type == InputType.EBT_AUTHORIZATION_CODE && valueToProcess.isBlank() ->
                context.getString(R.string.dui_ebt_authorization_code_error)
            else -> null
        }
    // Secure fields are drawn by the accessory and have no text field here to show an error state,
    // so their errors go through the snackbar. Plain fields flag the inline error instead.
    if (errorMessage != null) {
        if (isSecureInputType(viewState.type)) {
            layoutProperties.showSnackbar(errorMessage)
        } else {
            // Setting both values makes ExtendedEditText show the message on the next
            // recomposition.
            isError.value = true
            errorText.value = errorMessage
        }
    } else {
        // Only non-secure types send their text, trimmed, so " 1234 " goes out as "1234". Secure
        // types send an empty string because this screen holds no text for them.
        val inputEvent =
            InputAccepted(
                viewState.type,
                if (!isSecureInputType(viewState.type)) inputText.value.trim() else "",
            )
        sendEvent(inputEvent)
    }
}
