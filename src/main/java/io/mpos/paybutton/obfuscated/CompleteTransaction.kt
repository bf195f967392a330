/*
 * Holds a transaction's id, status values, capture flag, info list and modes as a
 * TipNotSupportedBase; only refundStatus may be null.
 */
package io.mpos.paybutton.obfuscated

data class CompleteTransaction(
    val id: String,
    val type: TransactionType2,
    val status: TransactionStatus2,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val info: List<*>,
    val receiptTransactionId: String,
    val transactionMode: TransactionMode2,
    val tipAdjustStatus: TipAdjustStatus2,
) : TipNotSupportedBase()
