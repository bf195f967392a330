package io.mpos.paybutton

import androidx.compose.runtime.internal.StabilityInferred

import io.mpos.paybutton.internal.boundary.IconResolver

/**
 * Sealed class that holds all possible MPOS operation results.
 */
@StabilityInferred(parameters = 1)
sealed class OperationResult {
    /**
     * Text comes from IconResolver.describe with a null second argument, not from the data class
     * defaults, so TransactionSuccess and GetSummary print that way too.
     */
    override fun toString(): String = IconResolver.describe(this, null)

    /**
     * Singleton results carry no data and are compared by identity; only TransactionSuccess and
     * GetSummary hold a transaction id.
     */
    object ReadSuccess : OperationResult()

    object ReadFailed : OperationResult()

    /**
     * A transaction succeeded.
     * @property [String] transactionId the id of the transaction
     */
    data class TransactionSuccess(
        val transactionId: String,
    ) : OperationResult()

    object TransactionFailed : OperationResult()

    object PrintSuccess : OperationResult()

    object PrintFailed : OperationResult()

    object EmailSuccess : OperationResult()

    object EmailFailed : OperationResult()

    object QRCodeSuccess : OperationResult()

    object QRCodeFailure : OperationResult()

    object SubmitBatchSuccess : OperationResult()

    object SubmitBatchFailed : OperationResult()

    /**
     * Result used when the operation does not map to any success or failure case above.
     */
    object Undefined : OperationResult()

    /**
     * A request to get summary of transaction.
     * @property [String] transactionId the id of the transaction to get summary
     */
    data class GetSummary(
        val transactionId: String,
    ) : OperationResult()
}
