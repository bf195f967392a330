/*
 * Renders an input step that shows the formatted amount, an optional skip button, and either a
 * secure-input spacer or a text field, depending on whether the screen type counts as PIN entry.
 * Typed text flows through onInputChanged into the caller-owned inputState, showError and
 * maskedValue holders. Submitting and pressing back are passed on to submitGiftCardInput and
 * OnBackPressed. The snackbar in the current layout properties is dismissed when the entered text
 * changes, on skip, and on PIN-entry input.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.component.button.VTextButton
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.layout.LocalLayoutProperties
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
internal fun GiftCardInputViewContent(
    inputState: MutableState<String>,
    screen: ViewState.GiftCardInputScreen,
    onSecureInput: (ScreenCoordinates) -> Unit,
    context: Context,
    keyboardController: SoftwareKeyboardController?,
    onEvent: (Event) -> Unit,
    showError: MutableState<Boolean>,
    maskedValue: MutableState<String>
) {
    // These layout properties come from the composition local and supply the snackbar state that
    // every handler below dismisses.
    val layout = LocalLayoutProperties.current
    val showErrorValue = inputState.value

    // The effect is keyed on the entered text, so it runs on first composition and again after
    // each text change, clearing any snackbar.
    LaunchedEffect(showErrorValue) {
        layout.snackbarState.dismiss()
    }

    Column(
        modifier = Modifier
            .padding(
                horizontal = DefaultDimensions.SPACING.container,
                vertical = 0.dp,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = io.mpos.paybutton.obfuscated.AmountFormatter.formatAmount(screen.amount),
                fontWeight = FontWeight.SemiBold
            )
            // The skip button appears only for skippable screens, and SpaceBetween places it at
            // the far end of the row from the amount.
            if (screen.isSkippable) {
                val skipLabel = stringResource(R.string.dui_skip)
                VTextButton(
                    text = skipLabel,
                    onClick = { skipInput(keyboardController, layout, onEvent, screen) }
                )
            }
        }
        when {
            // For PIN-entry types no text field is drawn, and SecureTextInputSpacer receives
            // onSecureInput instead.
            io.mpos.paybutton.obfuscated.AmountFormatter.isPinEntry(screen.type) -> {
                SecureTextInputSpacer(onSecureInput)
            }
            else -> {
                // The submit handler is remembered and rebuilt only when context, screen, keyboard
                // controller, onEvent or layout change. It reads the state holders when it runs,
                // so new text needs no new lambda.
                ExtendedEditText(
                    screen.type,
                    inputState.value,
                    showError.value,
                    screen.useHardwarePinPad,
                    maskedValue.value,
                    { onInputChanged(layout, inputState, screen, showError, maskedValue, it) },
                    remember(context, screen, keyboardController, onEvent, layout) {
                        { submitGiftCardInput(context, inputState, showError, maskedValue, keyboardController, screen, onEvent, layout) }
                    }
                )
            }
        }
        // Back presses on this screen go to OnBackPressed instead of the default behaviour, and
        // the callback is remembered against its three inputs.
        BackHandler(
            onBack = remember(keyboardController, onEvent, layout) {
                { OnBackPressed(keyboardController, onEvent, layout) }
            }
        )
    }
}

/**
 * Stores the new text first. For PIN-entry types it then only dismisses the snackbar. For other
 * types it clears the error flag and empties the masked value, so a shown error goes away as soon
 * as the user edits.
 */
private fun onInputChanged(
    layout: LayoutProperties,
    inputState: MutableState<String>,
    screen: ViewState.GiftCardInputScreen,
    showError: MutableState<Boolean>,
    maskedValue: MutableState<String>,
    value: String
) {
    inputState.value = value
    when {
        io.mpos.paybutton.obfuscated.AmountFormatter.isPinEntry(screen.type) -> {
            layout.snackbarState.dismiss()
        }
        else -> {
            showError.value = false
            maskedValue.value = ""
        }
    }
}
/**
 * Hides the soft keyboard when a controller exists and dismisses the snackbar, both before
 * InputSkipped is sent with the screen's type.
 */
private fun skipInput(
    keyboardController: SoftwareKeyboardController?,
    layout: LayoutProperties,
    onEvent: (Event) -> Unit,
    screen: ViewState.GiftCardInputScreen
) {
    keyboardController?.hide()
    layout.snackbarState.dismiss()
    onEvent(
        Event.InputSkipped(
            screen.type
        )
    )
}
