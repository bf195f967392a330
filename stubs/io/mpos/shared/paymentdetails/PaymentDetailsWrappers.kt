// Stand-in for the payment SDK's views on payment details by how the card was read: the chip
// application that paid (ICC) and the card scheme (magnetic stripe).
package io.mpos.shared.paymentdetails

import io.mpos.paymentdetails.PaymentDetails
import io.mpos.paymentdetails.PaymentDetailsScheme
import java.util.Locale

private fun PaymentDetails?.schemeLabel(): String? =
    this?.scheme?.takeIf { it != PaymentDetailsScheme.UNKNOWN }?.name?.replace('_', ' ')?.uppercase(Locale.ROOT)

class PaymentDetailsIccWrapper(private val paymentDetails: PaymentDetails?) {
    /** The chip application's label, or the scheme when the chip gave none; null when neither is known. */
    val applicationName: String?
        get() = (paymentDetails as? DefaultPaymentDetails)?.applicationName?.takeIf { it.isNotBlank() }
            ?: paymentDetails.schemeLabel()
}

class PaymentDetailsMagstripeWrapper(private val paymentDetails: PaymentDetails?) {
    /** The card scheme read from the stripe; null when unknown. */
    val schemeName: String?
        get() = paymentDetails.schemeLabel()
}
