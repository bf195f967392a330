/*
 * Runs wallet payments and their follow-ups against the backend, as a gateway that turns incoming
 * request events into PaymentEvent responses. handleRequest dispatches start, status lookup and
 * cancel requests. Each successful backend result is stored twice: the SDK Transaction goes into
 * one memory cache, and its mapped Transaction2 goes into the other, each keyed by its own id. A
 * start first reports a processing state and then the backend's answer. A pending answer yields
 * PendingWalletPayment, and polling later feeds fresh results through the same
 * handleTransactionResult path until a CompleteTransaction is sent.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.logger.logError
import io.mpos.logger.logInfo
import io.mpos.network.api.BackendOperationService
import io.mpos.network.api.response.BackendOperationResult
import io.mpos.network.api.response.transaction
import io.mpos.network.impl.WalletOperationParameters
import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.utils.toPaybuttonSource
import io.mpos.paymentdetails.ContactlessIndicatorState
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.platform.LocalizationToolbox
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionWorkflowType
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

internal class TransactionProcessor2(
    private val backendOperationService: BackendOperationService,
    private val localizationToolbox: LocalizationToolbox,
    private val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    private val transactionMemoryCache: MemoryCache<String, Transaction2>,
    scope: CoroutineScope,
) : BaseGateway<Any, PaymentEvent>(scope, "BackendWalletPaymentGateway") {

    /**
     * Events other than the three handled types match no branch and are dropped without any
     * response.
     */
    override suspend fun handleRequest(event: Any) {
        when (event) {
            is StartWalletTransaction -> performWalletOperation(
                event.transactionParameters,
                event.scheme,
                event.scannedAccountNumber,
                event.locale,
            )
            is LookupTransactionStatus -> pollTransaction(event.transactionId)
            is CancelTransaction -> handleRevert(event.transactionId, event.amount)
        }
    }

    /**
     * If the backend revert fails, Inconclusive is sent with the original id and amount. If it
     * succeeds, the returned transaction is cached in both forms before CompleteRevertTransaction
     * is sent.
     */
    private suspend fun handleRevert(transactionId: String, amount: Amount) {
        when (val result = backendOperationService.revert(transactionId)) {
            is BackendOperationResult.Failure -> sendResponse(Inconclusive(transactionId, amount))
            is BackendOperationResult.Success -> {
                val sdkTransaction = result.transaction
                val adaptedTransaction = TransactionInfoMapper.toTransactionInfo(sdkTransaction, localizationToolbox)
                sdkTransactionMemoryCache.putSafe(sdkTransaction.identifier, sdkTransaction)
                transactionMemoryCache.putSafe(adaptedTransaction.id, adaptedTransaction)
                // The identifiers come from the SDK transaction, while the type and status fields
                // come from its mapped form.
                sendResponse(
                    CompleteRevertTransaction(
                        sdkTransaction.identifier,
                        sdkTransaction.referencedTransactionIdentifier,
                        adaptedTransaction.type,
                        adaptedTransaction.status,
                        adaptedTransaction.refundStatus,
                        adaptedTransaction.isCaptured,
                        sdkTransaction.transactionIdentifierForReceipt(),
                        adaptedTransaction.transactionMode,
                        adaptedTransaction.tipAdjustStatus,
                    )
                )
            }
        }
    }

    private suspend fun performWalletOperation(
        parametersWrapper: ParametersWrapper,
        scheme: PaymentScheme2,
        scannedAccountNumber: String,
        locale: Locale,
    ) {
        val transactionParameters = parametersWrapper.transactionParameters
        // Wallet payments here are always treated as scanned from a QR code, and the same source
        // goes to both the UI update and the backend parameters.
        val paymentDetailsSource = PaymentDetailsSource.QR_CODE

        // This processing update is sent before the backend call, so listeners see PROCESSING for
        // the whole wait. It is marked non-abortable and has no transaction id yet.
        sendResponse(
            UpdatedTransaction(
                TransactionInfo(
                    state = PaybuttonState.PROCESSING,
                    info = listOfNotNull(
                        localizationToolbox.getInformation(
                            TransactionStatusDetailsCodes.PENDING_WAITING_FOR_EXECUTION,
                            transactionParameters.type,
                            TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD,
                            null,
                        )
                    ),
                    contactlessIndicatorState = ContactlessIndicatorState.DISABLED,
                    isAbortable = false,
                    hasAccessibility = false,
                    transactionId = null,
                    isFallback = false,
                    source = paymentDetailsSource.toPaybuttonSource(),
                    workflow = WorkflowType.ALTERNATIVE_PAYMENT_METHOD,
                    accessoryType = null,
                )
            )
        )

        // Null metadata is sent to the backend as an empty map.
        val parameters = WalletOperationParameters(
            transactionParameters.amount,
            transactionParameters.currency,
            transactionParameters.parametersType,
            when (scheme) {
                // This when is used as an expression, so it must cover every PaymentScheme2 value;
                // adding a new scheme requires a new branch here.
                PaymentScheme2.ALIPAY -> PaymentDetailsScheme.ALIPAY
                PaymentScheme2.WECHAT_PAY -> PaymentDetailsScheme.WECHAT_PAY
            },
            paymentDetailsSource,
            scannedAccountNumber,
            transactionParameters.customIdentifier,
            transactionParameters.subject,
            transactionParameters.includedTipAmount,
            transactionParameters.metadata ?: emptyMap(),
        )

        // A backend failure becomes an UNKNOWN error carrying the failure's errorType as text. On
        // success, the transaction is handled with the type the caller requested.
        when (val result = backendOperationService.walletOperation(parameters, locale)) {
            is BackendOperationResult.Failure -> sendResponse(
                TransactionErrorEvent(ErrorType2.UNKNOWN, result.errorType.toString(), "Failed to perform wallet transaction")
            )
            is BackendOperationResult.Success -> handleTransactionResult(result.transaction, transactionParameters.type)
        }
    }

    private suspend fun handleTransactionResult(
        transaction: Transaction,
        transactionType: TransactionType,
    ) {
        // Both caches are filled before any response is sent, so whichever event follows, the
        // transaction is already stored under its id.
        sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
        val adaptedTransaction = TransactionInfoMapper.toTransactionInfo(transaction, localizationToolbox)
        transactionMemoryCache.putSafe(adaptedTransaction.id, adaptedTransaction)

        // A PENDING result leaves the payment open and reports only its id and type. The final
        // status is sent once a later poll gets a non-pending result.
        if (transaction.status == TransactionStatus.PENDING) {
            sendResponse(
                PendingWalletPayment(
                    transactionId = transaction.identifier,
                    transactionType = transactionType,
                    workflowType = TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD,
                )
            )
        } else {
            val transactionInfo = TransactionInfoMapper.toTransactionInfo(transaction, localizationToolbox)
            // The status-details code is localized for the wallet workflow. A null text is dropped
            // by listOfNotNull, leaving the info list empty.
            val statusDetails = localizationToolbox.getInformation(
                transaction.statusDetails.code,
                transactionType,
                TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD,
                null,
            )
            sendResponse(
                CompleteTransaction(
                    transaction.identifier,
                    transactionInfo.type,
                    transactionInfo.status,
                    transactionInfo.refundStatus,
                    transactionInfo.isCaptured,
                    listOfNotNull(statusDetails),
                    transaction.transactionIdentifierForReceipt(),
                    transactionInfo.transactionMode,
                    transactionInfo.tipAdjustStatus,
                )
            )
        }
    }

    private suspend fun pollTransaction(transactionId: String) {
        // Message is built but not logged.
        val pollingMessage = "Polling wallet transaction $transactionId"
        // A failed poll is only logged, so no event follows this request.
        when (val result = backendOperationService.getTransaction(transactionId)) {
            is BackendOperationResult.Failure -> logError(
                "BackendWalletPaymentGateway",
                "Failed to poll wallet transaction: ${result.errorType}"
            )
            is BackendOperationResult.Success -> {
                logInfo(
                    "BackendWalletPaymentGateway",
                    "Wallet transaction $transactionId status: ${result.transaction.status}"
                )
                // The fetched transaction's own type is used because the poll request carries only
                // an id. A result that is still pending sends PendingWalletPayment again.
                handleTransactionResult(result.transaction, result.transaction.type)
            }
        }
    }
}
