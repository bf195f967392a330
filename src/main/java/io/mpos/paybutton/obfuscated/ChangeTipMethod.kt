/*
 * Confirm action that pairs a Condition with an Amount; equality compares both.
 */
package io.mpos.paybutton.obfuscated

data class ChangeTipMethod(
    val type: Condition,
    val amount: Amount,
) : ConfirmAction
