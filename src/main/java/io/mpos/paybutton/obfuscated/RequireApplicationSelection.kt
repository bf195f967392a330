package io.mpos.paybutton.obfuscated

/**
 * Checkout error carrying the EMV applications the user must pick between.
 */
data class RequireApplicationSelection(
    val applications: ArrayList<EmvApplication>,
) : TipNotSupportedBase()
