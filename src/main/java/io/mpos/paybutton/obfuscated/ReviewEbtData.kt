/*
 * Holds a masked card number, expiry month and year, voucher number and authorization code for
 * review.
 */
package io.mpos.paybutton.obfuscated

data class ReviewEbtData(
    val maskedPan: String,
    val expiryMonth: String,
    val expiryYear: String,
    val voucherNumber: String,
    val authorizationCode: String
) : TipNotSupportedBase()
