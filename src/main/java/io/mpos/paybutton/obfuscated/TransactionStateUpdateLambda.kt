/*
 * Reacts to one transaction-process update by caching the SDK transaction when there is one and
 * storing the process on the payment view model. It then delivers exactly one response. If the
 * process details carry an error, that response is the mapped paybutton error. Otherwise it is a
 * ScreenStateEvent wrapping a PaybuttonScreenState built from the process details, the
 * transaction, its payment details and the accessibility module.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.paybutton.utils.toPaybuttonSource
import io.mpos.paybutton.utils.toPaybuttonState
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.shared.paymentdetails.DefaultPaymentDetails
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactionprovider.TransactionProcessDetailsState
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionState

/**
 * Caches the SDK transaction and produces the next screen state.
 *
 * Stores the SDK transaction and the current process, then delivers
 * either the mapped error or a [ScreenStateEvent] based on process state.
 */
internal class TransactionStateUpdateLambda(
    private val transactionResult: Transaction?,
    private val paymentViewModel: PaymentViewModel,
    private val transactionMerchantCart: TransactionProcess?,
    private val transactionStateResult: TransactionProcessDetails
) {
    // Updates cached transaction data and builds the screen state.

    suspend operator fun invoke() {
        // With a null transaction nothing is cached, but the process below is still stored, even
        // when it is null.
        transactionResult?.let { result ->
            paymentViewModel.sdkTransactionMemoryCache.putSafe(result.identifier, result)
        }
        paymentViewModel.transactionProcess = transactionMerchantCart

        // Extract payment details from result
        var isFallback: Boolean = false
        // These defaults, false and UNKNOWN, stay when the transaction or its payment details are
        // null.
        var source: PaymentDetailsSource = PaymentDetailsSource.UNKNOWN
        val paymentDetails = transactionResult?.paymentDetails
        if (paymentDetails != null) {
            // Payment details are read as DefaultPaymentDetails, and a null source leaves the
            // UNKNOWN default in place.
            val details = paymentDetails as DefaultPaymentDetails
            isFallback = details.isFallback
            details.source?.let { src ->
                source = src
            }
        }
        
        val hasRequest = transactionStateResult.state == TransactionProcessDetailsState.INITIALIZING_TRANSACTION
        val isProcess = transactionResult?.state == TransactionState.AWAITING_SIGNATURE
        // Abort is offered only when a process exists, it is not initializing, and the transaction
        // is not awaiting a signature. For example, INITIALIZING_TRANSACTION gives false whatever
        // canBeAborted would return.
        val awaitingConfirmation = if (hasRequest || isProcess || transactionMerchantCart == null) false
            else transactionMerchantCart.canBeAborted()
        
        // An error takes precedence: when one is present, no screen state is built at all.
        val result = transactionStateResult.error?.let { mPOSError: MposError ->
            val mapper = MposErrorMapper
            mapper.toPaybuttonError(mPOSError)
        } ?: run {
            // Map transaction state
            val transaction = transactionResult?.state
            val paymentState = transactionStateResult.toPaybuttonState(transaction)
            // The process information entries are copied into a list for the screen state.
            val completion = transactionStateResult.information.toList()
            val transactionInformation = transactionStateResult.transactionInformation
            val contactlessIndicatorState = transactionInformation.contactlessIndicatorState
            val accessibilityModeAvailable = paymentViewModel.transactionProvider.accessibilityModule.isAccessibilityModeAvailable
            val identifier = transactionResult?.identifier
            val paymentSourceType = source.toPaybuttonSource()
            
            // The transaction's own workflow, POS when its payment details give none.
            val startTransaction = (paymentDetails as DefaultPaymentDetails?)?.workflowType?.let { WorkflowType.valueOf(it.name) } ?: WorkflowType.POS
            val accessoryType = transactionResult?.accessoryDetails?.accessoryType

            // Create the screen state event
            val paymentScreenState = PaybuttonScreenState(
                paymentState, completion, contactlessIndicatorState,
                awaitingConfirmation, accessibilityModeAvailable, identifier,
                isFallback, paymentSourceType, startTransaction, accessoryType
            )
            ScreenStateEvent(paymentScreenState)
        }
        // The result of either branch goes through the same deliverResponse call.
        PaymentViewModel.deliverResponse(paymentViewModel, result)
    }

}
