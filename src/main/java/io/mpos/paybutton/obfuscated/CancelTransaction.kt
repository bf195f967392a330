/*
 * An event value naming the transaction id and amount to cancel.
 */
package io.mpos.paybutton.obfuscated

data class CancelTransaction(val transactionId: String, val amount: Amount) : BaseEvent()
