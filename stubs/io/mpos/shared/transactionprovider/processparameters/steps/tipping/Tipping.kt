// Stand-in for the payment SDK's tipping arithmetic: the tax carried in a transaction's metadata,
// the largest tip to show, the tip amount to pre-fill, and the decimals of an entered amount.
package io.mpos.shared.transactionprovider.processparameters.steps.tipping

import io.mpos.shared.transactions.TransactionAmount
import io.mpos.shared.transactions.percentageOfAmount
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import java.math.BigDecimal

/**
 * The sum of the tax entries of transaction metadata: every entry whose key contains "tax" (any
 * case) and whose value is a number. Null when there is none.
 */
fun Map<String, String>.calculateTotalTax(): BigDecimal? =
    filterKeys { it.contains("tax", ignoreCase = true) }
        .values
        .mapNotNull { it.trim().toBigDecimalOrNull() }
        .takeIf { it.isNotEmpty() }
        ?.fold(BigDecimal.ZERO, BigDecimal::add)

/** The largest tip allowed: [TippingParameters.BasicTippingParameters.maxTipPercentage] of [amount]; null when uncapped. */
fun TippingParameters.BasicTippingParameters.getMaxTipAmountForDisplay(amount: TransactionAmount): BigDecimal? =
    maxTipPercentage?.let { amount.percentageOfAmount(it).amount }

/**
 * The tip to pre-fill: the suggested amount, but no more than the largest tip allowed on the
 * amount before [taxAmount] (tips are not paid on tax). Null when nothing is suggested.
 */
fun TippingParameters.BasicTippingParameters.getDefaultInputAmount(
    amount: TransactionAmount,
    taxAmount: BigDecimal = BigDecimal.ZERO,
): BigDecimal? {
    val suggested = suggestedAmount ?: return null
    val base = TransactionAmount(amount.amount.subtract(taxAmount).max(BigDecimal.ZERO), amount.currency)
    val cap = getMaxTipAmountForDisplay(base) ?: return suggested
    return suggested.min(cap)
}

/** Digits after the decimal point as written (1.230 has 3); 0 for whole numbers. */
fun BigDecimal.getFractionDigits(): Int = scale().coerceAtLeast(0)
