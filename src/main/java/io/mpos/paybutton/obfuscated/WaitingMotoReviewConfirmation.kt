/*
 * Model state holding the amount, masked PAN, expiry month and year, the optional postal code and
 * street number, and the CVV length.
 */
package io.mpos.paybutton.obfuscated

public data class WaitingMotoReviewConfirmation(
  public val amount: Amount,
  public val maskedPan: String,
  public val expiryMonth: String,
  public val expiryYear: String,
  public val postalCode: String?,
  public val streetNumber: String?,
  public val cvvLength: Int
) : ModelBase() {
}
