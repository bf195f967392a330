package io.mpos.paybutton.obfuscated

/**
 * Card read failure with its error type and display message.
 */
internal data class ReadCardError(val error: ErrorType2, val message: String): TipNotSupportedBase()
