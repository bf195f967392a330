/*
 * Wraps an untyped list of values as a TipNotSupportedBase subtype.
 */
package io.mpos.paybutton.obfuscated

data class AbortedDuringInitialization internal constructor(val information: List<Any?>) : TipNotSupportedBase()
