/*
 * Model carrying a primary and a secondary confirmation text.
 */
package io.mpos.paybutton.obfuscated

data class WaitingConfirmation(
    val confirmationTextPrimary: String,
    val confirmationTextSecondary: String
) : ModelBase()
