/*
 * Turns one transaction-provider update into a payment event and sends it through the gateway's
 * respond. run first caches the transaction under its identifier and records the current process
 * on the gateway. It then derives the fallback flag, payment source, abort ability and workflow
 * from the transaction and the details. An error in the details takes precedence over all other
 * fields; otherwise a TransactionInfo snapshot is built.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.utils.toPaybuttonSource
import io.mpos.paybutton.utils.toPaybuttonState
import io.mpos.shared.paymentdetails.DefaultPaymentDetails
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactionprovider.TransactionProcessDetailsState
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionState

internal class TransactionProcessUpdate(
    private val transaction: Transaction?,
    private val owner: PayButtonSdkGateway,
    private val process: TransactionProcess?,
    private val details: TransactionProcessDetails
) {

    suspend fun run() {
        transaction?.let { txn ->
            val cache = owner.sdkTransactionMemoryCache
            cache.putSafe(txn.identifier, txn)
        }
        // This is set even when process is null, which replaces any process stored earlier.
        owner.currentProcess = process

        var isFallback = false
        var source: PaymentDetailsSource = PaymentDetailsSource.UNKNOWN
        // The cast expects DefaultPaymentDetails; a null transaction or null details keeps the
        // defaults false and UNKNOWN.
        val paymentDetails = transaction?.paymentDetails as DefaultPaymentDetails?
        if (paymentDetails != null) {
            isFallback = paymentDetails.isFallback
            source = paymentDetails.source ?: PaymentDetailsSource.UNKNOWN
        }

        // Abort is never offered while initializing or while awaiting a signature; otherwise the
        // process decides, and a null process gives false.
        val canBeAborted = when (details.state) {
            TransactionProcessDetailsState.INITIALIZING_TRANSACTION -> false
            else -> if (transaction?.state == TransactionState.AWAITING_SIGNATURE) {
                false
            } else {
                process?.canBeAborted() ?: false
            }
        }

        val result: PaymentEvent = when {
            // When an error is present, none of the transaction fields below are read.
            details.error != null -> details.error!!.toPaybuttonError()
            else -> {
                val state = transaction?.state
                val paybuttonState = details.toPaybuttonState(state)
                val information = details.information.toList()
                val contactlessIndicatorState = details.transactionInformation.contactlessIndicatorState
                val accessibilityModeAvailable = owner.transactionProvider.accessibilityModule.isAccessibilityModeAvailable()
                val identifier = transaction?.identifier
                val element = isFallback
                val paybuttonSource = source.toPaybuttonSource()

                // The workflow type is mapped by enum name, so each constant must exist in
                // WorkflowType or valueOf throws; missing details default to POS.
                val workflowType = (transaction?.paymentDetails as DefaultPaymentDetails?)
                    ?.workflowType
                    ?.let { WorkflowType.valueOf(it.name) }
                    ?: WorkflowType.POS

                val accessoryType = transaction?.accessoryDetails?.accessoryType

                UpdatedTransaction(
                    TransactionInfo(
                        state = paybuttonState,
                        info = information,
                        contactlessIndicatorState = contactlessIndicatorState,
                        isAbortable = canBeAborted,
                        hasAccessibility = accessibilityModeAvailable,
                        transactionId = identifier,
                        isFallback = element,
                        source = paybuttonSource,
                        workflow = workflowType,
                        accessoryType = accessoryType
                    )
                )
            }
        }
        owner.respond(result)
    }
}
