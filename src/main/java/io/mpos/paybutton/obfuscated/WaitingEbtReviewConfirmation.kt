/*
 * Holds amount, maskedPan, expiry month and year, voucher number and authorization code as one
 * ModelBase value.
 */
package io.mpos.paybutton.obfuscated

internal data class WaitingEbtReviewConfirmation(val amount: Amount, val maskedPan: String, val expiryMonth: String, val expiryYear: String,
                                                 val voucherNumber: String, val authorizationCode: String): ModelBase()
