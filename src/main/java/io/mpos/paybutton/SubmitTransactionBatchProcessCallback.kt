package io.mpos.paybutton

import io.mpos.transactionprovider.offline.SubmitTransactionsBatchProcessDetails

/**
 * Callback interface for [BatchSubmissionProcess].
 */
interface SubmitTransactionBatchProcessCallback {

    /**
     * Called on batch submission completion.
     * @param batchSubmissionProcess The [BatchSubmissionProcess] that [onCompleted] was called on.
     * @param submitTransactionsBatchProcessDetails details on submission attempt
     */
    fun onCompleted(
        batchSubmissionProcess: BatchSubmissionProcess,
        submitTransactionsBatchProcessDetails: SubmitTransactionsBatchProcessDetails)
}
