package io.mpos.paybutton.obfuscated

/**
 * Request to look up the status of a transaction.
 */
internal data class LookupTransactionStatus(val transactionId: String): BaseEvent()
