// Stand-in for the payment SDK's amount-with-currency helpers: an amount in a currency, a
// percentage of it (rounded to the currency's minor unit), and the amount a set of transaction
// parameters asks for.
package io.mpos.shared.transactions

import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import java.math.RoundingMode

data class TransactionAmount(val amount: BigDecimal, val currency: Currency)

/** Digits after the decimal point in [currency]'s minor unit (2 for EUR, 0 for JPY, 3 for KWD). */
internal fun fractionDigitsOf(currency: Currency): Int =
    runCatching { java.util.Currency.getInstance(currency.name).defaultFractionDigits }
        .getOrNull()?.takeIf { it >= 0 } ?: 2

/** [percentage] percent of this amount, rounded half up to the currency's minor unit. */
fun TransactionAmount.percentageOfAmount(percentage: BigDecimal): TransactionAmount =
    TransactionAmount(
        amount.multiply(percentage).divide(BigDecimal(100)).setScale(fractionDigitsOf(currency), RoundingMode.HALF_UP),
        currency,
    )

/** The amount (zero when the parameters carry none, as a full refund) and currency of the parameters. */
val TransactionParameters.transactionAmount: TransactionAmount
    get() = TransactionAmount(amount ?: BigDecimal.ZERO, requireNotNull(currency) { "Transaction parameters without a currency" })

/** Function form of [transactionAmount]. */
@JvmName("transactionAmountOf")
fun TransactionParameters.getTransactionAmount(): TransactionAmount = transactionAmount
