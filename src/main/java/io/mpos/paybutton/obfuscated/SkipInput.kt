/*
 * Wraps one InputType value as a ConfirmAction; equality compares only that value.
 */
package io.mpos.paybutton.obfuscated

data class SkipInput(internal val type: InputType) : ConfirmAction
