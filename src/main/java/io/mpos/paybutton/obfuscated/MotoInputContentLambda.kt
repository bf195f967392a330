/*
 * Renders the MOTO input form: a header row with the formatted amount and, when the screen is
 * skippable, a skip button, followed by either a secure-input spacer or an editable field chosen
 * by the input type. The caller owns the three MutableState holders. The field's change handler
 * writes them, and the same holders are passed to MotoInputDoneAction and MotoInputOnCancel, so
 * the done and back actions read the current input. Any open snackbar is dismissed whenever a new
 * screen state arrives.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.component.button.VTextButton
import mpos.android.designsystem.layout.LocalLayoutProperties
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * Content for the MOTO input screen.
 * Shows the amount, an optional skip button and the input field in a single form.
 *
 * @param motoInputScreen The ViewState used for this Composable.
 * @param onInputChanged Called when an input value is changed.
 */
@Composable
internal fun MotoInputContent(
    motoInputScreen: ViewState.MotoInputScreen,
    onInputChanged: (ScreenCoordinates) -> Unit,
    amountState: MutableState<String>,
    booleanState: MutableState<Boolean>,
    pinState: MutableState<String>,
    context: Context,
    onEvent: (Event) -> Unit,
    keyboardController: SoftwareKeyboardController?
) {
    val layoutProperties = LocalLayoutProperties.current

    // Keyed on motoInputScreen, so the effect reruns and dismisses the snackbar each time a
    // different screen state is passed in, not on every recomposition.
    LaunchedEffect(motoInputScreen) {
        layoutProperties.dismissSnackbar()
    }

    val localModifier = Modifier.Companion
        .fillMaxWidth()
        .padding(horizontal = DefaultDimensions.SPACING.container)

    Column(
        modifier = localModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Row to show the amount text and skip button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = CurrencyLabelFormatter.format(motoInputScreen.amount),
                fontWeight = FontWeight.SemiBold
            )

            val showSkipButton = motoInputScreen.isSkippable

            // Skipping hides the soft keyboard and clears the snackbar before sending InputSkipped
            // with the screen's type, so nothing from this input stays on screen.
            if (showSkipButton) {
                VTextButton(
                    text = stringResource(R.string.dui_skip),
                    onClick = {
                        keyboardController?.hide()
                        layoutProperties.dismissSnackbar()
                        onEvent(Event.InputSkipped(motoInputScreen.type))
                    }
                )
            }
        }

        // Secure types get only a spacer that reports its screen coordinates through
        // onInputChanged; the editable field is built only for the other types.
        if (CurrencyLabelFormatter.isSecureInput(motoInputScreen.type)) {
            SecureTextInputSpacer(onInputChanged)
        } else {
            ExtendedEditText(
                motoInputScreen.type,
                amountState.value,
                booleanState.value,
                motoInputScreen.useHardwarePinPad,
                pinState.value,
                {
                    amountState.value = it
                    if (CurrencyLabelFormatter.isSecureInput(motoInputScreen.type)) {
                        layoutProperties.dismissSnackbar()
                    } else {
                        // An edit stores the new text in amountState, resets booleanState to false
                        // and empties pinState, so the done action sees the fresh value without
                        // the earlier flag or pin.
                        booleanState.value = false
                        pinState.value = ""
                    }
                },
                MotoInputDoneAction(
                    context,
                    amountState,
                    booleanState,
                    pinState,
                    motoInputScreen,
                    onEvent,
                    layoutProperties
                )
            )
        }
        // Back presses are routed to the cancel handler, which gets the keyboard controller and
        // the boolean and pin states alongside onEvent.
        BackHandler(
            onBack = MotoInputOnCancel(
                keyboardController,
                onEvent,
                motoInputScreen,
                booleanState,
                pinState,
                layoutProperties
            )
        )
    }
}
