/*
 * Offline batch submission failure, holding its error type and descriptive information.
 */
package io.mpos.paybutton.obfuscated

internal data class SubmitOfflineBatchError(val errorType: ErrorType2, val information: String) : TipNotSupportedBase()
