/*
 * Immutable record of a transaction in an amend flow. It holds the ids, the type and status
 * values, capture and tip-adjust state, info lines, and both the original amount and the amount
 * after linked transactions.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

internal data class CompleteAmendTransaction(
    val id: String,
    val referencedId: String?,
    val type: TransactionType2,
    val status: TransactionStatus2,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val receiptTransactionId: String,
    val info: List<String?>,
    val amount: Amount,
    val amountAfterLinkedTransactions: BigDecimal,
    val transactionMode: TransactionMode2,
    val tipAdjustStatus: TipAdjustStatus2
) : TipNotSupportedBase()
