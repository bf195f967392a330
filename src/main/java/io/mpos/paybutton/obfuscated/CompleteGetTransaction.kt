/*
 * Immutable data class holding one transaction's identifiers, type, status, capture and tip-adjust
 * state, and amount, where referencedId, refundStatus and amount may be null.
 */
package io.mpos.paybutton.obfuscated

internal data class CompleteGetTransaction(
    val id: String,
    val referencedId: String?,
    val type: TransactionType2,
    val status: TransactionStatus2,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val receiptTransactionId: String,
    val transactionMode: TransactionMode2,
    val tipAdjustStatus: TipAdjustStatus2,
    val amount: Amount?
) : TipNotSupportedBase()
