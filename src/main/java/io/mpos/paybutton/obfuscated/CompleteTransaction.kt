package io.mpos.paybutton.obfuscated

/**
 * Transaction snapshot delivered as a TipNotSupportedBase result. It carries its status, capture
 * state and tip-adjust status.
 */
data class CompleteTransaction(
    val id: String,
    val type: TransactionType,
    val status: TransactionStatus,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val info: List<*>,
    val receiptTransactionId: String,
    val transactionMode: TransactionMode,
    val tipAdjustStatus: TipAdjustStatus,
) : TipNotSupportedBase()
