package io.mpos.paybutton.obfuscated

import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getFractionDigits

import java.math.BigDecimal
import java.util.Currency

/**
 * Compares the number of fractional digits in a [BigDecimal] [input]
 * against the maximum allowed digits for the given [Amount].
 *
 * @param input The numeric value to validate.
 * @param amount The [Amount] containing the target currency.
 * @return `true` if the precision of [input] is within the currency limit.
 */
fun hasValidFractionDigits(
    input: BigDecimal,
    amount: Amount,
): Boolean {
    // A currency code that Currency does not recognise allows zero fraction digits, so any
    // fractional input is rejected.
    val fractionDigits = input.getFractionDigits()
    val currencyDefaultFractionDigits =
        try {
            Currency.getInstance(amount.currency).defaultFractionDigits
        } catch (ex: IllegalArgumentException) {
            0
        }
    // For example, EUR allows 2 digits, so 1.23 passes and 1.234 fails.
    return fractionDigits <= currencyDefaultFractionDigits
}
