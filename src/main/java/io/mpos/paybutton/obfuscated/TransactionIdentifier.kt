package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionTypeDetailsCode

/**
 * Returns the identifier to use for operations on this transaction.
 *
 * If the refund details hold an approved refund transaction whose code is not PARTIAL_CAPTURE,
 * the identifier of the last such entry is returned; otherwise the top-level
 * [identifier][Transaction.getIdentifier] is returned unchanged.
 */
fun Transaction.effectiveIdentifier(): String? {
	// Without refund details the top-level identifier is used.
	val refundTxs = refundDetails?.refundTransactions ?: return identifier
	// The last match wins, so a later approved refund overrides earlier ones; partial captures
	// never qualify.
	val effectiveRefund = refundTxs.lastOrNull { tx ->
		tx.code != TransactionTypeDetailsCode.PARTIAL_CAPTURE
			&& tx.status == TransactionStatus.APPROVED
	}
	// If no refund qualifies, falls back to the top-level identifier.
	return effectiveRefund?.identifier ?: identifier
}
