package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.mpos.paybutton.internal.boundary.ViewState

/**
 * Shows the partial payment input for [screen] with the digits held in [digitsState].
 */
@Composable
fun PartialPaymentContent(
	screen: ViewState.PartialPaymentInputScreen,
	context: Context,
	onInput: (Boolean) -> Unit,
	onDone: (String) -> Unit,
	focusRequester: FocusRequester,
	keyboardController: SoftwareKeyboardController?,
	enabled: Boolean,
	text: String,
	onConfirm: () -> Unit,
	digitsState: MutableState<String>
) {
	val digits = digitsState.value
	// The handler is recreated only when these keys change; digitsState is captured once, so a new
	// state object would not be picked up.
	val onDigitsChange = remember(context, screen, onInput, onDone) {
		{ newDigits: String -> handleDigitsInput(context, screen, onInput, onDone, digitsState, newDigits) }
	}
	PartialPaymentInput(
		screen,
		digits,
		onDigitsChange,
		focusRequester,
		keyboardController,
		enabled,
		text,
		onConfirm
	)
}

/**
 * Accepts [newDigits] only if it holds nothing but digits and at most 13 of them; it is then
 * stored in [digitsState] and validated against [screen].
 */
fun handleDigitsInput(
	context: Context,
	screen: ViewState.PartialPaymentInputScreen,
	onInput: (Boolean) -> Unit,
	onDone: (String) -> Unit,
	digitsState: MutableState<String>,
	newDigits: String
) {
	// Rejected input leaves stored digits unchanged and skips validation. Example: "12a" or
	// fourteen digits are ignored, while "" passes and clears the field.
	if (newDigits.all { it.isDigit() } && newDigits.length <= 13) {
		digitsState.value = newDigits
		// Validation runs only after the accepted digits are stored.
		validatePartialPayment(
			context,
			newDigits,
			screen,
			onInput,
			onDone
		)
	}
}
