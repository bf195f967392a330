/*
 * Whether the summary was confirmed, plus its workflow type.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.TransactionWorkflowType

internal data class SummaryConfirmation(
    val confirmed: Boolean, val workflowType: TransactionWorkflowType
) : OfflineBatchRequest()
