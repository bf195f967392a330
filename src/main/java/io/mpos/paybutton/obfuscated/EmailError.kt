package io.mpos.paybutton.obfuscated

/**
 * Carries an email failure as its error type plus the error text.
 */
data class EmailError(val errorType: ErrorType2, val errorMessage: String): TipNotSupportedBase()
