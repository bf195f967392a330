package io.mpos.paybutton.obfuscated

/**
 * Response carrying the EMV applications the user must pick between.
 */
data class RequireApplicationSelection(
    val applications: ArrayList<ApplicationInfo>,
) : TipNotSupportedBase()
