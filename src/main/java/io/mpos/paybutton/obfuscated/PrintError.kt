package io.mpos.paybutton.obfuscated

/**
 * Printing failed with the given error and message.
 */
data class PrintError(val error: ErrorType2, val message: String) : TipNotSupportedBase()
