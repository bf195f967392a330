/*
 * State carrying primary and secondary confirmation texts, a TipNotSupportedBase subtype.
 */
package io.mpos.paybutton.obfuscated

internal data class RequireMotoConfirmation(
    val confirmationTextPrimary: String,
    val confirmationTextSecondary: String
    ): TipNotSupportedBase()
