package io.mpos.paybutton.obfuscated

/**
 * A transaction ended with an error; developerInfo is for the log only.
 */
internal data class TransactionErrorEvent(
    val error: ErrorType2,
    val message: String?,
    val developerInfo: String?
) : TipNotSupportedBase()
