package io.mpos.paybutton.obfuscated

/**
 * Revert transaction that has completed.
 *
 * @property receiptTransactionId Identifier of the transaction for its receipt
 */
internal data class CompleteRevertTransaction(
    val id: String,
    val referencedId: String?,
    val type: TransactionType2,
    val status: TransactionStatus2,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val receiptTransactionId: String,
    val transactionMode: TransactionMode2,
    val tipAdjustStatus: TipAdjustStatus2,
) : TipNotSupportedBase()
