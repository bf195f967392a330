// Stand-in for the payment SDK's card details: what a card-reading process read from a card
// (number masked, expiry, the tracks with the number masked as well).
package io.mpos.transactions

import io.mpos.paymentdetails.PaymentDetailsScheme

class CardDetails(
    val cardNumber: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val scheme: PaymentDetailsScheme,
    val track1: String?,
    val track2: String?,
) {
    override fun toString(): String = "CardDetails($scheme $cardNumber %02d/%d)".format(expiryMonth, expiryYear)
}
