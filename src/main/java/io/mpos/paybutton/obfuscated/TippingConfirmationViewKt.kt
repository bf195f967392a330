/*
 * Renders the tip confirmation screen from one of two view states and funnels both into one shared
 * layout. The fixed-percentage variant computes the tip and total itself from the state's amounts.
 * The confirmation-screen variant mostly shows amounts already held in the state. Each variant
 * passes its labels and callbacks into TippingConfirmationContent, which places the title, the
 * amounts and two footer buttons in VBaseLayout. Cancel and the system back press share one
 * callback, so both lead to the same outcome.
 */
package io.mpos.paybutton.obfuscated

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.component.button.VButton
import mpos.android.designsystem.component.button.VOutlinedButton
import mpos.android.designsystem.layout.VBaseLayout

/**
 * Fixed-percentage variant: the tip is taken on the amount minus cashback and tax, and the total
 * adds that tip to the full original amount.
 */
@Composable
fun TippingConfirmationView(
    viewState: ViewState.TipInputScreen.TipPercentageFixedInputScreen,
    sendEvent: (UiEvent) -> Unit
) {
    val originalAmount = viewState.amount
    val taxAmount = viewState.taxAmount
    val tipType = viewState.tipType
    val tipPercent = tipType.percentage
    val cashbackAmount = viewState.cashbackAmount
    // For example, amount 100, cashback 10 and tax 5 give a tip base of 85.
    val baseTipAmount = originalAmount.subtract(cashbackAmount).subtract(taxAmount)

    val tipAmount = AmountFormatter.toAmount(AmountFormatter.percentageOf(tipPercent, baseTipAmount.value), originalAmount)
    // Continuing the example, if percentageOf gives 10% of 85, the tip is 8.5 and the total is 100
    // + 8.5 = 108.5.
    val totalAmount = AmountFormatter
        .toAmount(
            AmountFormatter.percentageOf(tipPercent, baseTipAmount.value).add(originalAmount.value),
            originalAmount
        )

    val context = LocalContext.current
    // Cleared when the user closes, and it feeds primaryEnabled, so the confirm button is disabled
    // once close has been sent.
    val showBackIcon = remember { mutableStateOf(true) }

    val sendClose = {
        showBackIcon.value = false
        sendEvent(Event.UserInteraction(UserAction.CLOSE))
    }

    val title = AmountFormatter.format(context, viewState.title)
    val baseAmount = originalAmount.subtract(cashbackAmount)
    val formattedTipPercentage = CurrencyLabelFormatter.formatPercentage(tipPercent)
    val primaryButtonTitle = AmountFormatter.format(context, viewState.confirmationButton.title)
    val secondaryButtonTitle = stringResource(id = R.string.dui_cancel)

    val sendConfirm = be@ {
        // Deferred-auth offline payments must not exceed the configured per-transaction maximum
        val offlineTransaction = viewState.offlineTransactionConfiguration
        val limit = offlineTransaction?.maximumAmountPerTransaction
        if (viewState.isDeferredAuthTransaction && offlineTransaction != null && limit != null) {
            // The comparison is strict, so a total equal to the limit is still accepted. A total
            // above it returns without sending any event.
            val tooMuch = totalAmount.value > limit
            if (tooMuch) {
                return@be
            }
        }
        sendEvent(Event.TipAccepted(tipAmount, totalAmount))
    }

    TippingConfirmationContent(
        title = title,
        baseAmount = baseAmount,
        viewState = viewState,
        tipAmount = tipAmount,
        taxAmount = taxAmount,
        tipText = formattedTipPercentage,
        primaryEnabled = showBackIcon.value,
        primaryLabel = primaryButtonTitle,
        onPrimaryClick = sendConfirm,
        secondaryLabel = secondaryButtonTitle,
        onSecondaryClick = sendClose,
    )

    // Back goes through the same path as cancel and also disables the confirm button.
    BackHandler(onBack = sendClose)
}

/**
 * Confirmation variant: the amounts come from the state, and cancel or back sends TipRetry instead
 * of closing.
 */
@Composable
fun TippingConfirmationView(viewState: ViewState.TipConfirmationScreen, sendEvent: (UiEvent) -> Unit) {
    val originalAmount = viewState.originalAmount

    val cashbackAmount = viewState.cashbackAmount
    val tipAmount = viewState.tipAmount
    val taxAmount = viewState.taxAmount
    // For a Total tip type, the shown tip is total minus original minus cashback. For example, 120
    // − 100 − 10 gives 10. Other tip types show the state's tipAmount.
    val displayedTipAmount = viewState.totalAmount.let { totalAmount ->
        val tipType = viewState.tipType
        if (tipType is Total)
            totalAmount.subtract(originalAmount).subtract(cashbackAmount).let { remaining ->
                AmountFormatter.toAmount(remaining.value, originalAmount)
            } else tipAmount
    }
    // Builds a formatter based on the original amount minus tax, with an identity base transform
    // and an empty cashback callback. It is applied to displayedTipAmount below.
    val formatTip = AmountFormatter.tipFormatter(
        decimalAmount = originalAmount.subtract(taxAmount),
        baseTransform = { it },
        cashbackDecimalAmount = { _ -> }
    )

    val context = LocalContext.current

    val sendRetry = { sendEvent(Event.TipRetry) }

    val title = AmountFormatter.format(context, viewState.title)
    val baseAmount = originalAmount.subtract(cashbackAmount)
    val primaryButtonTitle = AmountFormatter.format(context, viewState.confirmationButton.title)
    val secondaryButtonTitle = stringResource(id = R.string.dui_cancel)

    // Sends the state's tipAmount and totalAmount as they are, not displayedTipAmount.
    val sendConfirm = {
        sendEvent(Event.TipAccepted(tipAmount, viewState.totalAmount))
    }

    TippingConfirmationContent(
        title = title,
        baseAmount = baseAmount,
        viewState = viewState,
        tipAmount = displayedTipAmount,
        taxAmount = taxAmount,
        tipText = formatTip(displayedTipAmount.value),
        primaryEnabled = true,
        primaryLabel = primaryButtonTitle,
        onPrimaryClick = sendConfirm,
        secondaryLabel = secondaryButtonTitle,
        onSecondaryClick = sendRetry,
    )

    BackHandler(onBack = sendRetry)
}

@Composable
private fun TippingConfirmationContent(
    title: String,
    baseAmount: Amount,
    viewState: ViewState,
    tipAmount: Amount,
    taxAmount: Amount?,
    tipText: String = "",
    primaryEnabled: Boolean = true,
    primaryLabel: String,
    onPrimaryClick: () -> Unit,
    secondaryLabel: String,
    onSecondaryClick: () -> Unit,
) {
    // The five-argument TippingConfirmationContent overload returns a composable lambda, which is
    // invoked at once inside the content slot.
    VBaseLayout(
        title = title.announceTitle(),
        content = {
            TippingConfirmationContent(baseAmount, taxAmount, tipAmount, tipText, viewState)()
        },
        footer = {
            VButton(primaryLabel, Modifier.delayedFocus(), primaryEnabled, onClick = onPrimaryClick)
            VOutlinedButton(secondaryLabel, onClick = onSecondaryClick)
        }
    )
}
