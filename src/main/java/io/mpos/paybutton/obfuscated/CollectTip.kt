/*
 * Wraps one TipSettings value; data-class equality compares only that field.
 */
package io.mpos.paybutton.obfuscated

data class CollectTip(internal val type: TipSettings) : TipNotSupportedBase()
