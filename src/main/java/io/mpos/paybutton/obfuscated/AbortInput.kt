/*
 * Confirm action that aborts input of the given InputType.
 */
package io.mpos.paybutton.obfuscated

internal data class AbortInput(val type: InputType): ConfirmAction
