/*
 * Wraps a TransactionInfo value as an InputRequest; as a data class, equality compares that info.
 */
package io.mpos.paybutton.obfuscated

internal data class UpdatedTransaction(val transactionInfo: TransactionInfo) : InputRequest()
