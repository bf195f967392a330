/*
 * Wraps one DccInfo value in a TipNotSupportedBase data class.
 */
package io.mpos.paybutton.obfuscated

data class RequireDccSelection(val dccInfo: DccInfo) : TipNotSupportedBase()
