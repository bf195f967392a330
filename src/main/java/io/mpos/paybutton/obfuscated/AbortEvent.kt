package io.mpos.paybutton.obfuscated

/**
 * The pay-by-link transaction is being aborted.
 */
internal object AbortEvent : TipNotSupportedBase()
