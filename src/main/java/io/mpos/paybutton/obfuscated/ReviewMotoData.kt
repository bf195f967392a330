/*
 * Carries a masked PAN, expiry month and year, optional postal code and street number, and CVV
 * length.
 */
package io.mpos.paybutton.obfuscated

data class ReviewMotoData(
    val maskedPan: String,
    val expiryMonth: String,
    val expiryYear: String,
    val postalCode: String?,
    val streetNumber: String?,
    val cvvLength: Int
) : TipNotSupportedBase()
