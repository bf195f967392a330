/*
 * Checks a tip entry on one of four tip input screens and returns localized error messages; an
 * empty list means the entry passed every check. errorsForInput picks one private checker by the
 * concrete screen state, and that checker reads the sale amount, cashback, tip limits and offline
 * configuration from the state. Each checker starts with the offline per-transaction and per-batch
 * limits, which apply only to deferred-auth transactions. The custom, normal and total checkers
 * then add a maximum-tip check, a fraction-digit check and a negative-value check. All text comes
 * from the caller's getString callback.
 */
package io.mpos.paybutton.utils

import io.mpos.paybutton.OfflineTransactionConfiguration
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipCustomInputScreen
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipNormalInputScreen
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipPercentageChoiceInputScreen
import io.mpos.paybutton.internal.boundary.ViewState.TipInputScreen.TipTotalInputScreen
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.ViewStateBase
import io.mpos.paybutton.obfuscated.format
import io.mpos.paybutton.obfuscated.hasValidFractionDigits
import io.mpos.paybutton.obfuscated.toAmount

import java.math.BigDecimal

/**
 * Collects the validation errors for a tip input. getString resolves a string resource
 * with one format argument and is supplied by the caller.
 */
fun errorsForInput(text: BigDecimal, viewState: ViewStateBase, getString: (resId: Int, str: String) -> String): List<String> {

    // The chosen checker's messages are copied here in the order that checker produced them, so
    // offline-limit errors always come before the tip-specific ones.
    val errors = mutableListOf<String>()

    // The when has no else branch, so a view state that is none of these four screens gets no
    // checks and an empty list.
    when (viewState) {
        is TipCustomInputScreen -> errors.addAll(
            errorsForTipCustom(
                viewState,
                text,
                getString
            )
        )
        is TipNormalInputScreen -> errors.addAll(
            errorsForTipNormal(
                viewState,
                text,
                getString
            )
        )
        is TipTotalInputScreen -> errors.addAll(
            errorsForTipTotal(
                text,
                viewState,
                getString
            )
        )
        is TipPercentageChoiceInputScreen -> errors.addAll(
            errorsForTipPercentageChoice(
                    viewState,
                    text,
                    getString
            )
        )
    }

    return errors
}

/**
 * Only the offline limits apply to a tip chosen from the percentage options: there is no
 * maximum-tip, fraction or sign check, so outside a deferred-auth transaction the result is always
 * empty.
 */
private fun errorsForTipPercentageChoice(
    viewState: TipPercentageChoiceInputScreen,
    tipAmount: BigDecimal,
    getString: (resId: Int, str: String) -> String
): List<String> {
    val errors = mutableListOf<String>()

    // A null configuration, or a null limit inside it, leaves that limit unchecked.
    if (viewState.isDeferredAuthTransaction) {
        // Check offline limits
        val offlineTransactionConfig: OfflineTransactionConfiguration? = viewState.offlineTransactionConfiguration
        val maximumAmountPerTransaction: BigDecimal? = offlineTransactionConfig?.maximumAmountPerTransaction
        val maximumTotalAmountForBatch: BigDecimal? = offlineTransactionConfig?.maximumTotalAmountForBatch

        // per transaction
        val totalAmount = viewState.amount.value.add(tipAmount)
        // The comparison is strict, and BigDecimal comparison ignores scale, so a total equal to
        // the limit passes, even as 100.0 against 100.00. Example: an amount of 90.00 plus a tip
        // of 15.00 gives 105.00, which is above a 100.00 limit, so the error is added.
        if (maximumAmountPerTransaction != null && totalAmount > maximumAmountPerTransaction) {
            val maxAmountFormatted = if (maximumAmountPerTransaction != null)
                // The limit is shown in the sale amount's currency.
                format(Amount(maximumAmountPerTransaction, viewState.amount.currency))
            else
                ""
            errors.add(getString(R.string.dui_error_offline_total_exceeded_maximum, maxAmountFormatted))
        }

        // per batch
        val currentOfflineBatchAmount = viewState.currentOfflineBatchAmount
        // If the running batch amount is unknown, the batch check is skipped even when a batch
        // maximum is configured.
        if (currentOfflineBatchAmount != null) {
            // Example: a batch already at 400.00, an amount of 90.00 and a tip of 15.00 give
            // 505.00, which exceeds a batch maximum of 500.00.
            val totalAmountInBatch = currentOfflineBatchAmount + viewState.amount.value + tipAmount
            if (maximumTotalAmountForBatch != null && totalAmountInBatch > maximumTotalAmountForBatch) {
                val maxAmountFormatted = if (maximumTotalAmountForBatch != null)
                    format(Amount(maximumTotalAmountForBatch, viewState.amount.currency))
                else
                    ""
                errors.add(getString(R.string.dui_error_offline_batch_limit_exceeded, maxAmountFormatted))
            }
        }
    }

    return errors
}

/**
 * On this screen inputNumber is the whole total the customer types, amount plus tip. So the
 * offline limits and the minimum below test it without adding the sale amount again.
 */
private fun errorsForTipTotal(
    inputNumber: BigDecimal,
    viewState: TipTotalInputScreen,
    getString: (resId: Int, str: String) -> String
): MutableList<String> {
    val errors: MutableList<String> = mutableListOf<String>()

    // These are declared outside the if, so they stay null when the transaction is not
    // deferred-auth.
    var maximumAmountPerTransaction: BigDecimal? = null
    var maximumTotalAmountForBatch: BigDecimal? = null
    // Here the per-transaction limit is compared with the entered total itself, and the batch sum
    // adds only that total to the running batch amount.
    if (viewState.isDeferredAuthTransaction) {
        // Check offline limits
        val offlineTransactionConfig: OfflineTransactionConfiguration? = viewState.offlineTransactionConfiguration
        maximumAmountPerTransaction = offlineTransactionConfig?.maximumAmountPerTransaction
        maximumTotalAmountForBatch = offlineTransactionConfig?.maximumTotalAmountForBatch

        // per transaction
        if (maximumAmountPerTransaction != null && inputNumber > maximumAmountPerTransaction) {
            val maxAmountFormatted = if (maximumAmountPerTransaction != null)
                format(Amount(maximumAmountPerTransaction, viewState.amount.currency))
            else
                ""
            errors.add(getString(R.string.dui_error_offline_total_exceeded_maximum, maxAmountFormatted))
        }

        // per batch
        val currentOfflineBatchAmount = viewState.currentOfflineBatchAmount
        if (currentOfflineBatchAmount != null) {
            // Example: a batch at 400.00 plus an entered total of 105.00 gives 505.00.
            val totalAmountInBatch = currentOfflineBatchAmount + inputNumber
            if (maximumTotalAmountForBatch != null && totalAmountInBatch > maximumTotalAmountForBatch) {
                val maxAmountFormatted = if (maximumTotalAmountForBatch != null)
                    format(Amount(maximumTotalAmountForBatch, viewState.amount.currency))
                else
                    ""
                errors.add(getString(R.string.dui_error_offline_batch_limit_exceeded, maxAmountFormatted))
            }
        }
    }
    // The floor is the amount less cashback. Example: with an amount of 20.00 and cashback of 5.00
    // the floor is 15.00, so 14.99 is rejected and 15.00 passes.
    val minimumTipAmount = viewState.amount.subtract(viewState.cashbackAmount).value
    if (inputNumber < minimumTipAmount) {
        errors.add(
            getString(
                R.string.dui_error_tip_below_minimum,
                format(viewState.amount.subtract(viewState.cashbackAmount))
            )
        )
    }

    // tipType.maxTipAmount is read as an absolute tip added to the base amount, not as a percentage.
    val maxTipPercentage = viewState.tipType.maxTipAmount
    // Worked cap: with an amount of 20.00, cashback of 5.00 and a maxTipAmount of 3.00, the
    // ceiling is 18.00. An entry of 18.01 is rejected, and the message shows 18.00.
    val amountMinusCashback = viewState.amount.subtract(viewState.cashbackAmount).value
    val maxAmount = viewState.tipType.maxTipAmount

    // The entered total (amount + tip) must not exceed the amount plus the maximum tip.
    if (maxTipPercentage != null && inputNumber > amountMinusCashback.add(maxTipPercentage) && maxAmount != null) {
        val newAmount = viewState.amount.subtract(viewState.cashbackAmount).value.add(maxAmount)
        // The message shows the largest accepted total, built by toAmount from newAmount and the
        // sale amount.
        val maxTipFormatted = format(toAmount(newAmount, viewState.amount))

        errors.add(
            getString(
                R.string.dui_error_tip_total_exceeded_maximum,
                maxTipFormatted
            )
        )
    }

    // The decimal places of the entry are checked by hasValidFractionDigits against the amount
    // less cashback. A failure adds the generic invalid-value message with an empty argument.
    if (!hasValidFractionDigits(inputNumber, viewState.amount.subtract(viewState.cashbackAmount))) {
        errors.add(
            getString(R.string.dui_tip_invalid_value, "")
        )
    }

    // Zero passes this check; only values below zero add the message.
    if (inputNumber.signum() < 0) {
        // The tip amount is negative.
        errors.add(
            getString(R.string.dui_tip_invalid_value, "")
        )
    }

    return errors
}

/**
 * Here inputNumber is the tip alone. It is added to the sale amount for the offline limits and
 * compared on its own with tipType.maxTipAmount.
 */
private fun errorsForTipNormal(
    viewState: TipNormalInputScreen,
    inputNumber: BigDecimal,
    getString: (resId: Int, str: String) -> String
): MutableList<String> {
    val errors: MutableList<String> = mutableListOf<String>()

    if (viewState.isDeferredAuthTransaction) {
        // Check offline limits
        val offlineTransactionConfig: OfflineTransactionConfiguration? =
            viewState.offlineTransactionConfiguration
        val maximumAmountPerTransaction: BigDecimal? =
            offlineTransactionConfig?.maximumAmountPerTransaction
        val maximumTotalAmountForBatch: BigDecimal? =
            offlineTransactionConfig?.maximumTotalAmountForBatch

        // per transaction
        val totalAmount = viewState.amount.value.add(inputNumber)
        // The per-transaction total uses the full sale amount, before cashback is taken off, plus
        // the tip.
        if (maximumAmountPerTransaction != null && totalAmount > maximumAmountPerTransaction) {
            val maxAmountFormatted = if (maximumAmountPerTransaction != null)
                format(Amount(maximumAmountPerTransaction, viewState.amount.currency))
            else
                ""
            errors.add(
                getString(
                    R.string.dui_error_offline_total_exceeded_maximum,
                    maxAmountFormatted
                )
            )
        }

        // per batch
        val currentOfflineBatchAmount = viewState.currentOfflineBatchAmount
        if (currentOfflineBatchAmount != null) {
            // The batch sum is the running batch plus the sale amount plus the tip, the same as on
            // the custom and percentage screens.
            val totalAmountInBatch = currentOfflineBatchAmount + viewState.amount.value + inputNumber
            if (maximumTotalAmountForBatch != null && totalAmountInBatch > maximumTotalAmountForBatch) {
                val maxAmountFormatted = if (maximumTotalAmountForBatch != null)
                    format(Amount(maximumTotalAmountForBatch, viewState.amount.currency))
                else
                    ""
                errors.add(
                    getString(
                        R.string.dui_error_offline_batch_limit_exceeded,
                        maxAmountFormatted
                    )
                )
            }
        }
    }

    // A null maxTipAmount leaves the tip with no ceiling on this screen apart from the offline
    // limits.
    val maxTipAmount = viewState.tipType.maxTipAmount

    val amount = viewState.amount.subtract(viewState.cashbackAmount)
    val maxAmount = viewState.tipType.maxTipAmount
    // The tip is compared directly with tipType.maxTipAmount, with no base amount added. For example,
    // with a value of 5.00, a tip of 5.01 is rejected.
    if (maxTipAmount != null && inputNumber > maxTipAmount && maxAmount != null) {
        // The maximum is formatted in the currency of the amount less cashback.
        errors.add(
            getString(
                R.string.dui_error_tip_exceeded_maximum,
                format(Amount(maxAmount, amount.currency))
            )
        )
    }

    // This uses the same fraction-digit rule as the other screens, checked against the amount less
    // cashback.
    if (!hasValidFractionDigits(inputNumber, viewState.amount.subtract(viewState.cashbackAmount))) {
        errors.add(
            getString(R.string.dui_tip_invalid_value, ""),
        )
    }

    // A tip of zero is accepted; only a negative tip adds the message.
    if (inputNumber.signum() < 0) {
        // The tip amount is negative.
        errors.add(
            getString(R.string.dui_tip_invalid_value, ""),
        )
    }

    return errors
}

/**
 * On this screen inputNumber is the tip alone. The cap comes from tipType.maxTipAmountForCustom, not
 * tipType.maxTipAmount.
 */
private fun errorsForTipCustom(
    viewState: TipCustomInputScreen,
    inputNumber: BigDecimal,
    getString: (resId: Int, str: String) -> String
): MutableList<String> {
    val errors: MutableList<String> = mutableListOf<String>()
    // The offline checks work as on the normal tip screen: sale amount plus tip against the
    // per-transaction limit, and running batch plus both against the batch limit.
    if (viewState.isDeferredAuthTransaction) {
        // Check offline limits
        val offlineTransactionConfig: OfflineTransactionConfiguration? =
            viewState.offlineTransactionConfiguration
        val maximumAmountPerTransaction: BigDecimal? =
            offlineTransactionConfig?.maximumAmountPerTransaction
        val maximumTotalAmountForBatch: BigDecimal? =
            offlineTransactionConfig?.maximumTotalAmountForBatch

        // per transaction
        val totalAmount = viewState.amount.value.add(inputNumber)
        if (maximumAmountPerTransaction != null && totalAmount > maximumAmountPerTransaction) {
            val maxAmountFormatted = if (maximumAmountPerTransaction != null)
                format(Amount(maximumAmountPerTransaction, viewState.amount.currency))
            else
                ""
            errors.add(
                getString(
                    R.string.dui_error_offline_total_exceeded_maximum,
                    maxAmountFormatted
                )
            )
        }

        // per batch
        val currentOfflineBatchAmount = viewState.currentOfflineBatchAmount
        if (currentOfflineBatchAmount != null) {
            // Example: a batch at 400.00, an amount of 90.00 and a custom tip of 15.00 give
            // 505.00.
            val totalAmountInBatch = currentOfflineBatchAmount + viewState.amount.value + inputNumber
            if (maximumTotalAmountForBatch != null && totalAmountInBatch > maximumTotalAmountForBatch) {
                val maxAmountFormatted = if (maximumTotalAmountForBatch != null)
                    format(Amount(maximumTotalAmountForBatch, viewState.amount.currency))
                else
                    ""
                errors.add(
                    getString(
                        R.string.dui_error_offline_batch_limit_exceeded,
                        maxAmountFormatted
                    )
                )
            }
        }
    }

    val maxTipAmount = viewState.tipType.maxTipAmountForCustom

    // Without a maxTipAmountForCustom the tip has no upper bound apart from the offline limits.
    if (maxTipAmount != null) {
        // The comparison is strict: against a cap of 10.00, a tip of 10.00 passes and 10.01 fails.
        if (inputNumber > maxTipAmount) {
            errors.add(
                getString(
                    R.string.dui_error_tip_exceeded_maximum,
                    format(Amount(maxTipAmount, viewState.amount.subtract(viewState.cashbackAmount).currency))
                )
            )
        }
    }

    // The decimal places are judged against the amount less cashback, as on the other screens.
    if (!hasValidFractionDigits(inputNumber, viewState.amount.subtract(viewState.cashbackAmount))) {
        errors.add(
            getString(R.string.dui_tip_invalid_value, ""),
        )
    }

    // A tip of zero is accepted; only values below zero are rejected.
    if (inputNumber.signum() < 0) {
        // The tip amount is negative.
        errors.add(
            getString(R.string.dui_tip_invalid_value, ""),
        )
    }

    // Each call builds a new list, so the caller may change it freely.
    return errors
}
