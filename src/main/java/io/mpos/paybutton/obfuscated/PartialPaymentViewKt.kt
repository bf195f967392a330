/*
 * Shows a screen where the user enters a partial amount against the amount in the view state, then
 * confirms or cancels. The typed text lives in amountState; each edit, and the focus effect, runs
 * validatePartialPayment, which reports an error flag and a supporting text through the two
 * setters. Confirming, by the keyboard's Done action or the footer, sends PartialPaymentAccepted
 * with the parsed amount only while no error is flagged; cancelling sends a close interaction. A
 * lifecycle observer sets a remembered flag on resume, and that flag keys the effect that focuses
 * the field and hides the soft keyboard on hardware pin pad devices.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.utils.localeForDigitFormatting
import java.math.BigDecimal
import java.util.Locale
import mpos.android.designsystem.component.input.VTextInput
import mpos.android.designsystem.helper.transformation.AmountVisualTransformation
import mpos.android.designsystem.layout.VBaseLayout
import mpos.android.designsystem.theme.DefaultDimensions.SPACING

/**
 * Holds all screen state in remembered values and passes the matching setters and callbacks down
 * to the content and footer.
 */
@Composable
fun PartialPaymentView(
    viewState: ViewState.PartialPaymentInputScreen,
    sendEvent: (UiEvent) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val pinFocusRequester = remember { FocusRequester() }

    // Starts false and is only ever set to true, by onLifecycleEvent, so the LaunchedEffect keyed
    // on it runs on first composition and again when it first changes to true.
    val lifecycleResumedState = remember { mutableStateOf(false) }
    // Seeded once from viewState.amount; remember has no key, so a new viewState does not reset
    // what the user typed.
    val amountState = remember { mutableStateOf(AmountFormatter.toInputText(viewState.amount)) }
    // Supporting text under the field, first set to the default total-amount message and later
    // replaced by validatePartialPayment.
    val (outstandingAmount, setOutstandingAmount) = remember {
        mutableStateOf(context.getString(
            R.string.dui_total_amount_partial_payment,
            AmountFormatter.formatAmount(viewState.amount)
        ))
    }
    // Set by validatePartialPayment's isError callback, so true means the entered amount failed
    // validation; it drives the field's error state and blocks submission.
    val (isSubmitted, setIsSubmitted) = remember { mutableStateOf(false) }

    // Keyed on the owner, so a new owner gets the observer removed from the old lifecycle and
    // added to the new one.
    DisposableEffect(lifecycleOwner) {
        val observer = observeLifecycle(lifecycleOwner, lifecycleResumedState)
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs initially and again whenever the screen is resumed
    LaunchedEffect(lifecycleResumedState.value) {
        pinFocusRequester.requestFocus()
        if (viewState.useHardwarePinPad) {
            keyboardController?.hide()
        }
        // Validates the text already in the field, so the error flag and supporting text are
        // correct before the user types anything.
        validatePartialPayment(
            context = context,
            outstandingAmount = amountState.value,
            partialPaymentInputScreen = viewState,
            isError = setIsSubmitted,
            outstandingAmountString = setOutstandingAmount
        )
    }

    // Shared by the IME Done action and the footer button; it reads isSubmitted from the current
    // composition.
    val onConfirm: () -> Unit = {
        submitPartialPayment(
            isSubmitted,
            keyboardController,
            sendEvent,
            viewState,
            amountState
        )
    }
    val onCancel: () -> Unit = { sendCloseInteraction(sendEvent) }

    VBaseLayout(
        title = AmountFormatter.localize(context, viewState.title).announceTitle(),
        content = {
            PartialPaymentContent(
                viewState,
                amountState.value,
                { value ->
                    amountState.value = value
                    // Validation runs on every edit, so the error state and message follow each
                    // keystroke.
                    validatePartialPayment(
                        context = context,
                        outstandingAmount = value,
                        partialPaymentInputScreen = viewState,
                        isError = setIsSubmitted,
                        outstandingAmountString = setOutstandingAmount
                    )
                },
                pinFocusRequester,
                keyboardController,
                isSubmitted,
                outstandingAmount,
                onConfirm
            )
        },
        footer = {
            PartialPaymentButtons(
                context,
                viewState,
                onConfirm,
                onCancel,
                amountState
            ).invoke(currentComposer, 0)
        }
    )
}

@Composable
private fun PartialPaymentContent(
    partialPaymentInputScreen: ViewState.PartialPaymentInputScreen,
    amount: String,
    onAmountChange: (String) -> Unit,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    isSubmitted: Boolean,
    outstandingAmount: String,
    onConfirm: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = SPACING.container)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SPACING.element),
        horizontalAlignment = Alignment.Start
    ) {
        Text(AmountFormatter.localize(context, partialPaymentInputScreen.description))
        // Editable only when partial refunds are allowed. The currency appears as the leading icon
        // while the visual transformation formats digits without the symbol. isSubmitted drives
        // the error styling, and outstandingAmount fills the supporting text.
        VTextInput(
            value = amount,
            label = AmountFormatter.localize(context, partialPaymentInputScreen.hint),
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    onAmountFocusChanged(partialPaymentInputScreen, keyboardController, focusState)
                },
            readOnly = !partialPaymentInputScreen.isPartialRefundAllowed,
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onKeyboardDone(onConfirm, this) }),
            mandatory = true,
            leadingIcon = { Text(partialPaymentInputScreen.amount.currency) },
            isError = isSubmitted,
            supportingText = outstandingAmount,
            visualTransformation = AmountVisualTransformation(
                currency = partialPaymentInputScreen.amount.currency,
                locale = Locale.getDefault().localeForDigitFormatting(),
                showCurrencySymbol = false
            ),
            onValueChange = { value ->
                onAmountChanged(onAmountChange, value)
            }
        )
    }
}

/**
 * Wraps onLifecycleEvent in an observer; PartialPaymentView adds it to the lifecycle and removes
 * it on dispose.
 */
private fun observeLifecycle(
    lifecycleOwner: LifecycleOwner,
    lifecycleResumedState: MutableState<Boolean>
): LifecycleEventObserver {
    val observer = LifecycleEventObserver { _, event ->
        onLifecycleEvent(lifecycleResumedState, event)
    }
    return observer
}

private fun onLifecycleEvent(lifecycleResumedState: MutableState<Boolean>, event: Lifecycle.Event) {
    // Only ON_RESUME is handled; no event sets the flag back to false.
    if (event == Lifecycle.Event.ON_RESUME) {
        lifecycleResumedState.value = true
    }
}

/**
 * Does nothing while a validation error is flagged. Otherwise it hides the keyboard and sends the
 * typed text, parsed in the transaction currency and passed to toAmount together with
 * viewState.amount.
 */
private fun submitPartialPayment(
    isSubmitted: Boolean,
    keyboardController: SoftwareKeyboardController?,
    sendEvent: (UiEvent) -> Unit,
    viewState: ViewState.PartialPaymentInputScreen,
    amountState: MutableState<String>
) {
    if (!isSubmitted) {
        keyboardController?.hide()
        sendEvent(
            Event.PartialPaymentAccepted(
                AmountFormatter.toAmount(
                    AmountFormatter.parseAmount(amountState.value, viewState.amount.currency),
                    viewState.amount
                )
            )
        )
    }
}

/**
 * Cancel reports a CLOSE user interaction rather than a payment event.
 */
private fun sendCloseInteraction(sendEvent: (UiEvent) -> Unit) {
    sendEvent(Event.UserInteraction(ButtonAction.CLOSE))
}

private fun onAmountFocusChanged(
    partialPaymentInputScreen: ViewState.PartialPaymentInputScreen,
    keyboardController: SoftwareKeyboardController?,
    focusState: FocusState
) {
    // The soft keyboard shows only when the field is focused, no hardware pin pad is used and
    // partial refunds are allowed; losing focus or either condition failing hides it.
    if (focusState.isFocused && !partialPaymentInputScreen.useHardwarePinPad && partialPaymentInputScreen.isPartialRefundAllowed) {
        keyboardController?.show()
    } else {
        keyboardController?.hide()
    }
}

/**
 * The Done key confirms exactly as the footer button does.
 */
private fun onKeyboardDone(onConfirm: () -> Unit, keyboardActionScope: KeyboardActionScope) {
    onConfirm()
}

private fun onAmountChanged(onAmountChange: (String) -> Unit, value: String) {
    onAmountChange(value)
}

/**
 * Parses the entered text and compares it with the transaction amount, reporting the result only
 * through the two callbacks.
 */
internal fun validatePartialPayment(
    context: Context,
    outstandingAmount: String,
    partialPaymentInputScreen: ViewState.PartialPaymentInputScreen,
    isError: (Boolean) -> Unit,
    outstandingAmountString: (String) -> Unit
) {
    val minAmount = AmountFormatter.parseAmount(outstandingAmount, partialPaymentInputScreen.amount.currency)
    // In this branch outstandingAmountString is not called, so the previous supporting text stays
    // on screen.
    if (minAmount == BigDecimal.ZERO) {
        // A zero amount is not treated as an error
        isError.invoke(false)
    } else {
        val remainingAmount = AmountFormatter.formatAmount(partialPaymentInputScreen.amount)
        val defaultText = context.getString(R.string.dui_total_amount_partial_payment, remainingAmount)

        // Example: amount 10 and entered 12.50 with amendType REFUND gives an error, while the
        // same input with INCREMENT_TRANSACTION passes, because increments may exceed the original
        // amount.
        if (partialPaymentInputScreen.amendType != AmendType.INCREMENT_TRANSACTION && partialPaymentInputScreen.amount.value < minAmount) {
            isError.invoke(true)
            // REFUND gets the refund error message; every other type gets the capture error
            // message, both quoting the formatted transaction amount.
            val partialPaymentAmountText = when (partialPaymentInputScreen.amendType) {
                AmendType.REFUND -> context.getString(R.string.dui_refund_transaction_error, remainingAmount)
                else -> context.getString(R.string.dui_capture_transaction_error, remainingAmount)
            }
            outstandingAmountString.invoke(partialPaymentAmountText)
        } else {
            // A valid amount clears the error and restores the default total-amount text, undoing
            // any earlier error message.
            isError.invoke(false)
            outstandingAmountString.invoke(defaultText)
        }
    }
}
