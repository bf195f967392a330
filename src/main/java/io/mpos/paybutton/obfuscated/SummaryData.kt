/*
 * Holds one transaction's identifiers, type, status, refund, capture, mode and tip-adjust state
 * for a summary; the amount is optional and defaults to null.
 */
package io.mpos.paybutton.obfuscated

data class SummaryData(
    val transactionId: String,
    val type: TransactionType2,
    val status: TransactionStatus2,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val receiptTransactionId: String,
    val referencedTransactionId: String?,
    val transactionMode: TransactionMode2,
    val tipAdjustStatus: TipAdjustStatus2,
    val amount: Amount? = null
)
