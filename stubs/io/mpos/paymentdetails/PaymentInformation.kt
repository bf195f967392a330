// Stand-in for the payment SDK's information for the shopper's choices during a payment: the chip
// applications of a card and a dynamic currency conversion offer.
package io.mpos.paymentdetails

import io.mpos.transactions.Currency
import io.mpos.transactions.DccOptions
import java.math.BigDecimal

/** A payment application on a card's chip. */
data class ApplicationInformation(
    val applicationName: String,
    val applicationIdentifier: String,
    val applicationScheme: PaymentDetailsScheme,
)

/**
 * An offer to pay [convertedAmount] in the card's currency instead of [originalAmount];
 * [exchangeRate] is converted per original unit and includes [margin] (a percentage).
 */
data class DccInformation(
    val originalAmount: BigDecimal,
    val originalCurrency: Currency,
    val convertedAmount: BigDecimal,
    val convertedCurrency: Currency,
    val exchangeRate: BigDecimal,
    val margin: BigDecimal,
    val options: List<DccOptions>,
)
