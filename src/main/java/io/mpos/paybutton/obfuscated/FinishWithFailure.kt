package io.mpos.paybutton.obfuscated

/**
 * Ends the flow at once with a failed result.
 */
internal object FinishWithFailure : TipNotSupportedBase()
