package io.mpos.paybutton.obfuscated

/**
 * Reading a card failed with the given error and message.
 */
internal data class ReadCardFailed(val error: ErrorType2, val message: String) : TipNotSupportedBase()
