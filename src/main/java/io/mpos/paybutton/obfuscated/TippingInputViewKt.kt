/*
 * Builds the tip entry screen for three view states: one where the user types a full total, one
 * for a custom tip and one for a normal tip. Each public TippingInputView works out a starting
 * value, a formatter and a confirmation callback from its state. It then hands them to
 * TippingInputContent, which holds the typed text, the current tip and the shown result or error
 * text. Input is checked through getErrorHandling, which returns an error flag and a validator.
 * Confirming runs that validator first and only then calls the screen's callback, which sends
 * TipAccepted; leaving sends TipMethodChanged or a NO_TIP user interaction.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.TipAccepted
import io.mpos.paybutton.internal.boundary.Event.TipMethodChanged
import io.mpos.paybutton.internal.boundary.Event.UserInteraction
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipCustomInputScreen
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipNormalInputScreen
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipTotalInputScreen
import io.mpos.paybutton.utils.errorsForInput
import mpos.android.designsystem.layout.VBaseLayout
import java.math.BigDecimal

/**
 * Total variant: the typed value is a whole total rather than a tip, and cashback is added back
 * onto whatever is confirmed.
 */
@Composable
fun TippingInputView(viewState: TipTotalInputScreen, sendEvent: (Event) ->  Unit) {
    val context = LocalContext.current
    // A missing cashback becomes zero in the amount's currency, so the confirmation sum below
    // always has something to add.
    val cashbackAmount = viewState.cashbackAmount ?: Amount(BigDecimal.ZERO, viewState.amount.currency)

    val adjustedAmount = viewState.amount - viewState.cashbackAmount - viewState.taxAmount
    // The preset suggested amount is treated as a total here, so the starting tip is whatever it
    // exceeds the amount by. For example, 60 against an amount of 55 gives 5, and anything at or
    // below 55 gives 0.
    val initialTip = viewState.tipType.suggestedAmount.subtract(viewState.amount.value).max(BigDecimal.ZERO)
        ?: BigDecimal.ZERO
    // The caller's copy of the tip, assigned only through onTipChanged; it feeds formattedValue
    // and is separate from the content's own tipValue.
    var tipValue by remember { mutableStateOf(initialTip) }

    // The entered value is a total; the tip is what exceeds the base amount, never below zero
    val tipValueToAmount = remember(viewState) {
        { enteredTotal: BigDecimal ->
            enteredTotal.subtract((viewState.amount - viewState.cashbackAmount).value).max(BigDecimal.ZERO)
        }
    }
    val onTipChanged = remember { { it: BigDecimal -> tipValue = it } }
    val formatter = context.percentageFormatter(
        tipFormatter(adjustedAmount, tipValueToAmount, onTipChanged),
        R.string.dui_percentage_tip
    )

    // Both TipAccepted values are the confirmed value plus cashback, so a typed 60 with a cashback
    // of 5 sends 65 twice. The lambda is rebuilt when sendEvent or cashbackAmount changes.
    val onConfirmation = remember(sendEvent, cashbackAmount) {
        { it: Amount -> sendEvent(TipAccepted(it + cashbackAmount, it + cashbackAmount)) }
    }

    // Unlike the other variants, formattedValue here formats the caller's tipValue against
    // adjustedAmount instead of passing through the tip formatter.
    TippingInputContent(
        viewState = viewState,
        sendEvent = sendEvent,
        formatter = formatter,
        useHardwarePinPad = viewState.useHardwarePinPad,
        initialValue = viewState.tipType.suggestedAmount.takeIf { it > BigDecimal.ZERO },
        amount = viewState.amount - viewState.cashbackAmount,
        taxAmount = viewState.taxAmount,
        title = AmountFormatter.format(context, viewState.title),
        hint = AmountFormatter.format(context, viewState.hint),
        formattedValue = format(tipValue.toAmount(adjustedAmount)),
        confirmationButtonTitle = AmountFormatter.format(context, viewState.confirmationButton.title),
        onConfirmation = onConfirmation)
}

/**
 * Custom variant: the typed value is the tip itself, and closing returns to the percentage choice
 * instead of skipping the tip.
 */
@Composable
fun TippingInputView(viewState: TipCustomInputScreen, sendEvent: (Event) ->  Unit) {
    val context = LocalContext.current
    // Starts from the custom suggestion, or zero when there is none.
    var tipValue by remember { mutableStateOf(viewState.tipType.suggestedAmountForCustom ?: BigDecimal.ZERO) }
    val adjustedAmount = viewState.amount - viewState.cashbackAmount - viewState.taxAmount

    // Identity mapping, because the typed value already is the tip.
    val tipValueToAmount = remember { { it: BigDecimal -> it } }
    val onTipChanged = remember { { it: BigDecimal -> tipValue = it } }
    val valueFormatter = tipFormatter(adjustedAmount, tipValueToAmount, onTipChanged)
    val formatter = context.percentageFormatter(valueFormatter, R.string.dui_percentage_tip)

    // Rebuilds the percentage choice from the custom state's fields and sends it with the amount.
    // Because this callback is non-null, the content shows a close icon and sends system back here
    // instead of to NO_TIP.
    val onBackPressed = remember(sendEvent, viewState) {
        {
            val tipType = viewState.tipType
            sendEvent(
                TipMethodChanged(
                    PercentageChoice(
                        tipType.percentage1,
                        tipType.percentage2,
                        tipType.percentage3,
                        tipType.maxTipAmountForCustom,
                        tipType.suggestedAmountForCustom,
                        tipType.showConfirmationScreen
                    ),
                    viewState.amount
                )
            )
        }
    }
    // Sends the tip and the tip plus the full amount, so a tip of 5 on 50 sends 5 and 55; no
    // cashback is added here.
    val onConfirmation = remember(sendEvent, viewState) {
        { it: Amount -> sendEvent(TipAccepted(it, it + viewState.amount)) }
    }

    TippingInputContent(
        viewState = viewState,
        sendEvent = sendEvent,
        onBackPressed = onBackPressed,
        formatter = formatter,
        useHardwarePinPad = viewState.useHardwarePinPad,
        initialValue = viewState.tipType.suggestedAmountForCustom?.takeIf { it > BigDecimal.ZERO },
        amount = viewState.amount - viewState.cashbackAmount,
        taxAmount = viewState.taxAmount,
        title = AmountFormatter.format(context, viewState.title),
        hint = AmountFormatter.format(context, viewState.hint),
        formattedValue = valueFormatter(tipValue),
        confirmationButtonTitle = AmountFormatter.format(context, viewState.confirmationButton.title),
        onConfirmation = onConfirmation)
}

/**
 * Normal variant: the same flow as the custom one, but with no close icon and with a secondary
 * button that sends NO_TIP.
 */
@Composable
fun TippingInputView(viewState: TipNormalInputScreen, sendEvent: (Event) ->  Unit) {
    val context = LocalContext.current
    var tipValue by remember { mutableStateOf(viewState.tipType.suggestedAmount) }
    val adjustedAmount = viewState.amount - viewState.cashbackAmount - viewState.taxAmount

    val tipValueToAmount = remember { { it: BigDecimal -> it } }
    val onTipChanged = remember { { it: BigDecimal -> tipValue = it } }
    val valueFormatter = tipFormatter(adjustedAmount, tipValueToAmount, onTipChanged)
    val formatter = context.percentageFormatter(valueFormatter, R.string.dui_percentage_tip)

    val onConfirmation = remember(sendEvent, viewState) {
        { it: Amount -> sendEvent(TipAccepted(it, it + viewState.amount)) }
    }

    TippingInputContent(
        viewState = viewState,
        sendEvent = sendEvent,
        formatter = formatter,
        useHardwarePinPad = viewState.useHardwarePinPad,
        initialValue = viewState.tipType.suggestedAmount.takeIf { it > BigDecimal.ZERO },
        amount = viewState.amount - viewState.cashbackAmount,
        taxAmount = viewState.taxAmount,
        title = AmountFormatter.format(context, viewState.title),
        hint = AmountFormatter.format(context, viewState.hint),
        formattedValue = valueFormatter(tipValue),
        confirmationButtonTitle = AmountFormatter.format(context, viewState.confirmationButton.title),
        onConfirmation = onConfirmation,
        secondaryButtonTitle = AmountFormatter.format(context, viewState.secondaryButton.title)
    )
}

/**
 * Keeps its own tip, result text and typed text, seeded once from initialValue. A later change to
 * initialValue does not reset them, because the state is remembered without keys.
 */
@Composable
private fun TippingInputContent(
    viewState: ViewStateBase,
    sendEvent: (Event) -> Unit,
    onBackPressed: (() -> Unit)? = null,
    formatter: (BigDecimal) -> String,
    useHardwarePinPad: Boolean,
    initialValue: BigDecimal? = null,
    amount: Amount,
    taxAmount: Amount?,
    title: String,
    hint: String,
    formattedValue: String,
    confirmationButtonTitle: String,
    onConfirmation: (Amount) -> Unit,
    secondaryButtonTitle: String? = null) {
    val context = LocalContext.current
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    var tipValue by remember { mutableStateOf(initialValue ?: BigDecimal.ZERO) }
    var resultValue by remember { mutableStateOf(formatter(initialValue ?: BigDecimal.ZERO)) }
    var typedValue by remember { mutableStateOf(initialValue?.toPlainString().orEmpty()) }
    // An error message is written into resultValue, replacing the formatted text shown under the
    // field or on the pin pad line.
    val onError = remember { { it: String -> resultValue = it } }

    // The flag marks the field as in error; the validator returns true only when the input has no
    // errors.
    val (errorState, onNewValue) = getErrorHandling(context, viewState, onError)

    // The current tip is validated first. On failure the message is already in resultValue and
    // nothing is sent; on success the keyboard is hidden and the tip goes out as an Amount built
    // with the caller's amount.
    val onConfirm = remember(onNewValue, softwareKeyboardController, onConfirmation, amount) {
        {
            if (onNewValue(tipValue)) {
                softwareKeyboardController?.hide()
                onConfirmation(tipValue.toAmount(amount))
            }
        }
    }

    // Used by the secondary button, and by system back whenever the caller gives no onBackPressed.
    val backAction = remember(softwareKeyboardController, sendEvent) {
        {
            softwareKeyboardController?.hide()
            sendEvent(UserInteraction(UserAction.NO_TIP))
        }
    }

    VBaseLayout(
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = hint
                )

                // With a hardware pin pad there is no on-screen field, so only resultValue is
                // shown and typedValue is never edited here.
                if (useHardwarePinPad) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = resultValue
                    )
                } else {
                    // The field keeps what is typed; its formatted value or error shows beneath it.
                    TextField(
                        value = typedValue,
                        onValueChange = { input ->
                            if (input.isEmpty()) {
                                // Clearing the field resets the tip to zero without validating it;
                                // the block below does not run, because an empty string does not
                                // parse.
                                typedValue = input
                                tipValue = BigDecimal.ZERO
                                resultValue = formatter(BigDecimal.ZERO)
                            }
                            input.toBigDecimalOrNull()?.let {
                                // Text that does not parse, such as a second decimal point, is
                                // ignored, so the field keeps its previous text. Parsed text is
                                // formatted first, so any validation message below overwrites the
                                // formatted value.
                                typedValue = input
                                tipValue = it
                                resultValue = formatter(it)
                                // The boolean result is ignored here; validation only updates the
                                // shown message while typing.
                                onNewValue(it)
                            }
                        },
                        isError = errorState,
                        supportingText = { Text(resultValue) },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Decimal,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = { onConfirm() }),
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // Comes from the caller's own tip state and is shown in both input modes.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = formattedValue
                )
            }
        },
        appBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The close icon appears only when the caller passes onBackPressed, which only the
                // custom variant does.
                if (onBackPressed != null) {
                    IconButton(onClick = onBackPressed) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
                Text(text = title)
            }
        },
        bottomBar = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The button and the keyboard's Done action both go through onConfirm, so both
                // validate before confirming.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = confirmationButtonTitle)
                }
                if (secondaryButtonTitle != null) {
                    TextButton(
                        onClick = backAction,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = secondaryButtonTitle)
                    }
                }
            }
        }
    )

    // System back uses the same target as the close icon when there is one, and otherwise skips
    // the tip.
    BackHandler(onBack = onBackPressed ?: backAction)
}

/**
 * Returns the current error flag and a validator that reports errors through onError.
 */
@Composable
private fun getErrorHandling(
    context: Context,
    viewState: ViewStateBase,
    onError: (String) -> Unit,
): Pair<Boolean, (BigDecimal) -> Boolean> {
    var errorState by remember { mutableStateOf(false) }

    // Reports the first error message, clears the error flag when there is none
    fun validate(input: BigDecimal): Boolean {
        // errorsForInput gets a resolver that turns a string resource id and a single argument
        // into text.
        val errors = errorsForInput(input, viewState) { id: Int, formatArgs: String ->
            context.getString(id, formatArgs)
        }
        // Only the first message is shown, even when several errors apply.
        errors.firstOrNull()?.let(onError) ?: run { errorState = false }
        return errors.isEmpty()
    }

    // Remembered, so the same validator is reused across recompositions until context, viewState
    // or onError change.
    val onNewValue = remember(context, viewState, onError) { ::validate }

    // The flag is read when the composition runs, so callers see a change on the next
    // recomposition.
    return Pair(errorState, onNewValue)
}
