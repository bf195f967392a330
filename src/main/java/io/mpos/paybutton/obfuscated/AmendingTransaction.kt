/*
 * Wraps an untyped list of values as a WaitingState subtype.
 */
package io.mpos.paybutton.obfuscated

data class AmendingTransaction internal constructor(val info: List<Any?>) : WaitingState()
