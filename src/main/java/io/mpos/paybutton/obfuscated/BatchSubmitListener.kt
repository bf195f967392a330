/*
 * Reports the result of submitting a batch of offline transactions back to the owning payment view
 * model. On success or failure it first tells the optional submit callback which outcome occurred,
 * then delivers a matching success or error response through the owner.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.BatchSubmissionProcess
import io.mpos.paybutton.R
import io.mpos.paybutton.SubmitTransactionBatchProcessCallback
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.transactionprovider.offline.SubmitTransactionsBatchProcessDetails
import io.mpos.transactionprovider.offline.SubmitTransactionsBatchProcessListener

internal class BatchSubmitListener(
    private val owner: PaymentViewModel
) : SubmitTransactionsBatchProcessListener {
    override fun onCompleted(details: SubmitTransactionsBatchProcessDetails) {
        // In both branches the callback is notified before the response is delivered, and it is
        // skipped when submitCallback is null.
        if (details.error != null) {
            owner.submitCallback?.onCompleted(BatchSubmissionProcess.Failed, details)
            val message = details.error.info ?: R.string.dui_error.toString()
            val errorType = details.error.errorType
            owner.deliverResponse(SubmitOfflineBatchError(errorType.toPaybuttonErrorType(), message))
            return
        } else {
            owner.submitCallback?.onCompleted(BatchSubmissionProcess.Successful, details)
            owner.deliverResponse(SubmitOfflineBatchSuccess.INSTANCE)
        }
    }
}
