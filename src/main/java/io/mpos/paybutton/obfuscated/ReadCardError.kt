package io.mpos.paybutton.obfuscated

/**
 * Card read failure with display information and its error type.
 */
internal data class ReadCardError(val information: String, val errorType: ErrorType): ProcessErrorInformation()
