package io.mpos.paybutton.obfuscated

/**
 * A fetched transaction; transaction is the identifier its receipt uses.
 */
internal data class CompletedTransactionInfo(
    val netAmount: Amount,
    val refundStatus: RefundStatus?,
    val status: TransactionStatus2,
    val tipAdjustStatus: TipAdjustStatus2,
    val transactionMode: TransactionMode2,
    val type: TransactionType2,
    val transactionId: String,
    val referencedTransactionIdentifier: String?,
    val transaction: String,
    val isCaptured: Boolean
) : TipNotSupportedBase()
