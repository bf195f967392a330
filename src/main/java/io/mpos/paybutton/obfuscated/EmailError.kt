package io.mpos.paybutton.obfuscated

/**
 * Carries an email failure as information text plus its error type.
 */
data class EmailError(val information: String, val errorType: ErrorType2): TipNotSupportedBase()
