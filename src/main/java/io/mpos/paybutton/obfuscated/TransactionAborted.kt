package io.mpos.paybutton.obfuscated

/**
 * The SDK aborted the transaction; information holds its status lines.
 */
internal data class TransactionAborted(val information: List<String>) : TipNotSupportedBase()
