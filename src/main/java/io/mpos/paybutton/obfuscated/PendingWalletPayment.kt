/*
 * An InputRequest that bundles a wallet payment's transaction id, transaction type and workflow
 * type, compared by value.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionWorkflowType

internal data class PendingWalletPayment(val transactionId: String, val transactionType: TransactionType,
                                         val workflowType: TransactionWorkflowType) : InputRequest()
