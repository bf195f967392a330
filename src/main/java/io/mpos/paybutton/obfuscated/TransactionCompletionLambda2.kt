/*
 * Builds the coroutine body that runs when a transaction process ends. It caches the SDK
 * transaction, clears the gateway's stored process and then sends one PaymentEvent, unless a
 * requireNotNull check throws. Cases are checked in order: first inconclusive, then no transaction
 * (failed, aborted or missing), and otherwise completed. In the completed case the transaction is
 * also converted and cached.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.R
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.shared.helper.Profiler
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactionprovider.TransactionProcessDetailsState
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionTypeDetailsCode
import kotlinx.coroutines.CoroutineScope

internal fun PaymentTransactionGateway.transactionCompletedBlock(
    transaction: Transaction?,
    processDetails: TransactionProcessDetails?,
): suspend CoroutineScope.() -> Unit = {
    if (transaction != null) {
        // The raw transaction is cached by identifier before any branch runs, so it is stored even
        // for inconclusive or other outcomes.
        sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
    }
    transactionProcess = null
    Profiler.setIntegrationType(Profiler.IntegrationType.ANDROID_CUSTOM)

    if (processDetails?.state == TransactionProcessDetailsState.INCONCLUSIVE) {
        requireNotNull(transaction) { "Transaction missing when completed in an inconclusive state" }
        val amount = requireNotNull(transaction.amount) {
            "Amount for transaction missing when completed in an inconclusive state"
        }
        sendResponse(TransactionInconclusive(transaction.identifier, Money(amount, transaction.currency.toString())))
    } else if (transaction == null) {
        val error = processDetails?.error
        if (error != null) {
            val info = error.info ?: R.string.dui_error.toString()
            sendResponse(TransactionFailed(error.errorType.toPaybuttonErrorType(), info, null))
        } else if (processDetails != null && processDetails.state == TransactionProcessDetailsState.ABORTED) {
            sendResponse(TransactionAborted(processDetails.information.toList()))
        } else {
            sendResponse(TransactionMissing)
        }
    } else {
        // The localization toolbox is passed in so the converted transaction can carry text for
        // the current locale.
        val localizationToolbox = transactionProvider.localizationToolbox
        val paybuttonTransaction = transaction.toPaybuttonTransaction(localizationToolbox)
        transactionMemoryCache.putSafe(paybuttonTransaction.identifier, paybuttonTransaction)
        // Null process details give an empty information list, not an absent one.
        val information = processDetails?.information?.toList() ?: emptyList()
        // Receipts use the latest approved refund that is not a partial capture, if there is one.
        val receiptIdentifier = transaction.refundDetails?.refundTransactions
            ?.lastOrNull {
                // Take refunds [approved A, approved partial capture B, declined C]. lastOrNull
                // skips C and B and picks A. If none match, the transaction's own identifier is
                // used.
                it.code != TransactionTypeDetailsCode.PARTIAL_CAPTURE && it.status == TransactionStatus.APPROVED
            }
            ?.identifier
            ?: transaction.identifier
        sendResponse(
            TransactionCompleted(
                transaction.identifier,
                paybuttonTransaction.status,
                paybuttonTransaction.amountDetails,
                paybuttonTransaction.paymentDetails,
                paybuttonTransaction.refundable,
                information,
                receiptIdentifier,
                paybuttonTransaction.customerReceipt,
                paybuttonTransaction.merchantReceipt,
            )
        )
    }
}
