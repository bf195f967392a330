/*
 * Renders the tip choice screen and turns the user's choice into events. The selected value lives
 * in a remembered state, and a derived state checks it through errorsForInput; only the first
 * error message is shown. The tip base is the screen amount minus cashback and tax. Confirming
 * turns the selection and that base into a tip, adds the tip to the full amount and sends
 * TipAccepted only when no errors remain. Declining, by button or system back, sends a NO_TIP
 * interaction.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.utils.errorsForInput

import java.math.BigDecimal

import mpos.android.designsystem.layout.VBaseLayout

/**
 * Function which renders the complete tip choice screen.
 */
@Composable
internal fun TippingChoiceView(
    viewState: ViewState.TipInputScreen.TipPercentageChoiceInputScreen,
    sendEvent: (UiEvent) -> Unit
) {
    val context = LocalContext.current
    val amount = remember { mutableStateOf(BigDecimal.ZERO) }
    val isNoTipSelected = remember { mutableStateOf(false) }
    // Keyed on viewState and context so that a new screen state rebuilds the check; derivedStateOf
    // re-runs it whenever amount.value changes.
    val errors = remember(viewState, context) {
        derivedStateOf { computeTipErrors(viewState, amount, context) }
    }
    val errorMessage = errors.value.firstOrNull()

    val enterKeyUpPredicate = remember { EnterKeyUpPredicate }

    // For example, amount 50.00, cashback 10.00 and tax 4.00 give a base of 36.00;
    // computeTipErrors repeats this subtraction, so both must change together.
    val tipBaseAmount = viewState.amount
        .subtract(viewState.cashbackAmount)
        .subtract(viewState.taxAmount)

    val onEnterKeyUp: () -> Unit = remember(tipBaseAmount, viewState, sendEvent) {
        { confirmTip(tipBaseAmount, viewState, sendEvent, errors, amount) }
    }
    val onNoThanksClicked: () -> Unit = remember(sendEvent) { { selectNoTip(sendEvent, isNoTipSelected) } }

    VBaseLayout(
        title = CurrencyLabelFormatter.format(context, viewState.title).announceTitle(),
        content = {
            TippingChoiceContent(
                currency = tipBaseAmount,
                screen = viewState,
                taxText = errorMessage,
                selectedTip = amount,
                customAmountSelected = isNoTipSelected,
                onSendEvent = enterKeyUpPredicate,
                onTipMethodChanged = sendEvent,
                onDismiss = onNoThanksClicked,
                onConfirm = onEnterKeyUp
            )
        },
        footer = {
            TipChoiceContent(context, viewState, onEnterKeyUp, onNoThanksClicked, isNoTipSelected).invoke(currentComposer, 0)
        }
    )

    BackHandler(onBack = onNoThanksClicked)
}

/**
 * Uses the formatting overload only when args is non-empty, so a resource without placeholders is
 * read unformatted.
 */
private fun getFormattedString(context: Context, resId: Int, args: String): String {
    return if (args.isNotEmpty()) {
        context.getString(resId, args)
    } else {
        context.getString(resId)
    }
}

private fun computeTipErrors(
    viewState: ViewState.TipInputScreen.TipPercentageChoiceInputScreen,
    amount: MutableState<BigDecimal>,
    context: Context
): List<String> {
    return errorsForInput(
        CurrencyLabelFormatter.calculateTipAmount(
            amount.value,
            viewState.amount.subtract(viewState.cashbackAmount).subtract(viewState.taxAmount)
        ),
        viewState,
        { resId, args -> getFormattedString(context, resId, args) }
    )
}

private fun confirmTip(
    tipBaseAmount: Amount,
    viewState: ViewState.TipInputScreen.TipPercentageChoiceInputScreen,
    sendEvent: (UiEvent) -> Unit,
    errors: State<List<String>>,
    amount: MutableState<BigDecimal>
) {
    // Does nothing while any validation error is present, so an invalid choice cannot be
    // confirmed.
    if (errors.value.isEmpty()) {
        val tipAmount = Amount(
            CurrencyLabelFormatter.calculateTipAmount(
                amount.value,
                tipBaseAmount
            ),
            viewState.amount.currency
        )

        // Adds the tip to the full amount, not the tip base: with base 36.00, a tip of 3.60 on
        // 50.00 totals 53.60.
        val totalAmount = tipAmount.add(viewState.amount) // Total is the tip plus the transaction amount

        sendEvent(Event.TipAccepted(tipAmount, totalAmount))
    }
}

private fun selectNoTip(
    sendEvent: (UiEvent) -> Unit,
    isNoTipSelected: MutableState<Boolean>
) {
    isNoTipSelected.value = false
    sendEvent(Event.UserInteraction(ButtonAction.NO_TIP))
}
