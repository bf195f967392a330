package io.mpos.paybutton.obfuscated

/**
 * Pairs free-text information with a typed error category.
 */
data class PrintError(val information: String, val errorType: ErrorType) : TipNotSupportedBase()
