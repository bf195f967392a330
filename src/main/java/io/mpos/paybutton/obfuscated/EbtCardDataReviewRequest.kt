package io.mpos.paybutton.obfuscated

/**
 * The EBT card data for the customer to review before the transaction goes on.
 */
internal data class EbtCardDataReviewRequest(
    val maskedPan: String,
    val expiryMonth: String,
    val expiryYear: String,
    val voucherNumber: String,
    val authorizationCode: String
) : TipNotSupportedBase()
