/*
 * Serves pay-button requests either through a backend operation service or through a delegate
 * PaymentViewModel, and publishes every outcome as a PaymentEvent. When enabled, transaction
 * lookups, receipt e-mails, amendments and recovery go to the backend, while other requests and
 * deferred-auth variants go to the delegate. The delegate's response channel is drained from init
 * into this gateway's own responses. A successful backend result first stores the SDK Transaction
 * and its mapped Transaction2 in the two memory caches, which the delegate also holds, and only
 * then sends a response. Backend failures become TransactionErrorEvent.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.network.api.BackendOperationService
import io.mpos.network.api.response.BackendOperationResult
import io.mpos.network.api.response.transaction
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.platform.LocalizationToolbox
import io.mpos.shared.errors.DefaultMposError
import io.mpos.shared.localization.LocalizationServer
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionTypeDetailsCode
import io.mpos.transactions.TransactionWorkflowType
import io.mpos.transactions.parameters.TransactionParameters
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The two memory caches are keyed by transaction identifier and shared with the delegate.
 * isEnabled decides whether any request is served by the backend at all.
 */
internal class PayButtonServerGateway(
    scope: CoroutineScope,
    val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    val transactionMemoryCache: MemoryCache<String, Transaction2>,
    val newBackendOperationService: BackendOperationService,
    val transactionProvider: TransactionProvider,
    val isEnabled: Boolean,
    val localizationToolbox: LocalizationToolbox
) : BaseGateway<Any, PaymentEvent>(scope, "NetworkPayButtonServerGateway") {

    /**
     * Built lazily but first read in init, so it exists once construction ends. It receives the
     * same cache and provider instances held in this gateway's constructor properties.
     */
    private val requestSender: PaymentViewModel by lazy {
        createRequestSender(scope, this)
    }

    init {
        // consumeAsFlow lets the channel be collected only once, so this single collector launched
        // in the gateway's scope must be the only reader. Each delegate event is re-emitted
        // unchanged through sendResponse.
        requestSender.responses().consumeAsFlow().onEach { forwardResponse(this, it) }.launchIn(scope)
    }

    override suspend fun handleRequest(request: Any) {

        // Requests not served by the backend directly are delegated to the request sender
        if (!isEnabled || !(request is GetTransaction || request is SendReceiptViaEmail || request is AmendTransaction || request is RecoveryTransaction) ) {
            // With isEnabled false, this is the only path and every request, whatever its type,
            // reaches the delegate.
            requestSender.sendRequest(request)
            return
        }
        val locale: Locale? = null
        Locale.getDefault()
        when (request) {
            is GetTransaction -> {
                // Deferred-auth lookups stay with the delegate even when the backend path is
                // enabled.
                if(request.isDeferredAuthTransaction) {
                    requestSender.sendRequest(request)
                } else {
                    // Uses the merchant-facing locale for the backend lookup; the result is cached
                    // and answered as CompletedTransactionInfo.
                    fetchTransaction(request.transactionId, request.merchantFacingLocale)
                }
            }

            is SendReceiptViaEmail -> {
                // Answers SendReceiptComplete or a TransactionErrorEvent, depending on the backend
                // result.
                sendReceiptViaEmail(request)
            }

            is PaymentRequest -> {
                // Reverts through the backend and answers CompleteRevertTransaction.
                handleRevert(request)
            }

            is RecoveryTransaction -> {
                // The locale passed here is the local null value, so locale resolution is left
                // entirely to checkAndAssignLocaleWithFallbackToLanguage.
                fetchTransaction(request.transactionId, locale)
            }

            is AmendTransaction -> {
                // A pending-execution message is looked up before any work starts, so the caller
                // sees an interim state first. CAPTURE and OTHER_CHARGE both map to CHARGE; for
                // example, a capture amendment gets the CHARGE wording.
                val message = localizationToolbox.getInformation(
                    TransactionStatusDetailsCodes.PENDING_WAITING_FOR_EXECUTION,
                    when (request.parameters.transactionParameters.parametersType) {
                        TransactionParameters.Type.INCREMENTAL_AUTHORIZATION -> TransactionType.INCREMENTAL_AUTHORIZATION
                        TransactionParameters.Type.CHARGE -> TransactionType.CHARGE
                        TransactionParameters.Type.REFUND -> TransactionType.REFUND
                        TransactionParameters.Type.ACTIVATION -> TransactionType.ACTIVATION
                        TransactionParameters.Type.CAPTURE -> TransactionType.CHARGE
                        TransactionParameters.Type.BALANCE_INQUIRY -> TransactionType.BALANCE_INQUIRY
                        TransactionParameters.Type.CASHOUT -> TransactionType.CASHOUT
                        TransactionParameters.Type.VERIFICATION -> TransactionType.VERIFICATION
                        TransactionParameters.Type.OTHER_CHARGE -> TransactionType.CHARGE
                    },
                    TransactionWorkflowType.POS,
                    null
                )
                // listOfNotNull turns a missing message into an empty list, so UpdatedAmendState
                // is sent even when no text exists.
                sendResponse(UpdatedAmendState(listOfNotNull(message)))

                // Deferred-auth amendments go to the delegate only after the interim state above
                // has been sent.
                if (request.parameters.deferredAuthTransaction) {
                    requestSender.sendRequest(request)
                } else {
                    // Only four parameter types have a backend call. ACTIVATION, BALANCE_INQUIRY,
                    // CASHOUT, VERIFICATION and OTHER_CHARGE end in error, which throws
                    // IllegalStateException after UpdatedAmendState was already sent.
                    when (request.parameters.transactionParameters.parametersType) {
                        TransactionParameters.Type.INCREMENTAL_AUTHORIZATION -> handleIncrementalAuth(
                            request.parameters.transactionParameters,
                            request.locale
                        )
                        // A CHARGE amendment is sent to the backend as a tip adjustment of the
                        // referenced transaction.
                        TransactionParameters.Type.CHARGE -> handleTipAdjust(
                            request.parameters.transactionParameters,
                            request.locale
                        )
                        TransactionParameters.Type.REFUND -> handleRefund(
                            request.parameters.transactionParameters,
                            request.locale
                        )
                        TransactionParameters.Type.CAPTURE -> handleCapture(
                            request.parameters.transactionParameters,
                            request.locale
                        )
                        else -> error("Unexpected path")
                    }
                }
            }

            is EventRequest, is SubmitOfflineTransactionBatch, is DefaultState -> {
                // These request kinds never call the backend in this method.
                requestSender.sendRequest(request)
            }
        }
    }

    /**
     * The request locale is resolved through the fallback helper before the call. Nothing is
     * cached, because only the transaction id comes back in the response.
     */
    private suspend fun sendReceiptViaEmail(request: SendReceiptViaEmail) {
        when (val response = newBackendOperationService.sendReceiptViaEmail(
            transactionId = request.transactionId,
            emailId = request.emailId,
            locale = LocalizationServer.checkAndAssignLocaleWithFallbackToLanguage(request.locale)
        )) {
            is BackendOperationResult.Success -> sendResponse(SendReceiptComplete(request.transactionId))
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }
    }

    /**
     * Shared by plain lookups and recovery. Success goes through sendAuthorizedTransaction, which
     * fills both caches before it responds.
     */
    private suspend fun fetchTransaction(transactionId: String, locale: Locale?) {
        when (val response = newBackendOperationService.getTransaction(transactionId,
            locale = LocalizationServer.checkAndAssignLocaleWithFallbackToLanguage(locale)
        )) {
            is BackendOperationResult.Success -> sendAuthorizedTransaction(response.transaction)
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }
    }

    /**
     * Amends the referenced transaction with the request's amount and currency. The update is
     * described using the returned transaction's own type and the POS workflow.
     */
    private suspend fun handleIncrementalAuth(transactionParameters: TransactionParameters, locale: Locale?) {
        when (val response = newBackendOperationService.incrementalAuth(
            transactionParameters.referencedTransactionIdentifier,
            locale =  LocalizationServer.checkAndAssignLocaleWithFallbackToLanguage(locale),
            amount = transactionParameters.amount,
            currency = transactionParameters.currency
        )) {
            is BackendOperationResult.Success -> {
                sendTransactionUpdate(response.transaction, response.transaction.type, TransactionWorkflowType.POS)
            }
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }

    }
    /**
     * Identical in shape to handleIncrementalAuth except for the backend call. The status text
     * also uses the POS workflow.
     */
    private suspend fun handleTipAdjust(transactionParameters: TransactionParameters, locale: Locale?) {
        when (val response = newBackendOperationService.tipAdjust(
            transactionParameters.referencedTransactionIdentifier,
            locale =  LocalizationServer.checkAndAssignLocaleWithFallbackToLanguage(locale),
            amount = transactionParameters.amount,
            currency = transactionParameters.currency
        )) {
            is BackendOperationResult.Success -> {
                sendTransactionUpdate(response.transaction, response.transaction.type, TransactionWorkflowType.POS)
            }
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }

    }

    /**
     * Refunds the referenced transaction for the given amount and currency. The result is reported
     * through sendTransactionUpdate with the POS workflow.
     */
    private suspend fun handleRefund(transactionParameters: TransactionParameters, locale: Locale?) {
        when (val response = newBackendOperationService.refund(
            transactionParameters.referencedTransactionIdentifier,
            locale =  LocalizationServer.checkAndAssignLocaleWithFallbackToLanguage(locale),
            amount = transactionParameters.amount,
            currency = transactionParameters.currency
            )) {
            is BackendOperationResult.Success -> {
                sendTransactionUpdate(response.transaction, response.transaction.type, TransactionWorkflowType.POS)
            }
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }

    }
    /**
     * Unlike the other amendment handlers, the status text is chosen with the workflow carried in
     * the request parameters rather than a fixed POS workflow.
     */
    private suspend fun handleCapture(transactionParameters: TransactionParameters, locale: Locale?) {
        when (val response = newBackendOperationService.capture(
            transactionParameters.referencedTransactionIdentifier,
            locale =  LocalizationServer.checkAndAssignLocaleWithFallbackToLanguage(locale),
            amount = transactionParameters.amount,
            currency = transactionParameters.currency
        )) {
            is BackendOperationResult.Success -> {
                sendTransactionUpdate(response.transaction, response.transaction.type, transactionParameters.workflow)
            }
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }
    }


    /**
     * The user-facing message comes from DefaultMposError for the error type, and becomes an empty
     * string when it has no info. The backend developer message is passed through as is.
     */
    private fun sendFailureResponse(response: BackendOperationResult.Failure) {
        val message = DefaultMposError(response.errorType).info ?: ""
        sendResponse(
            TransactionErrorEvent(
                response.errorType.toPaybuttonErrorType(),
                message,
                response.developerMessage
            )
        )
    }
    /**
     * On success, both caches are updated before the response is sent, so a consumer reacting to
     * CompleteRevertTransaction can already read the reverted state.
     */
    private suspend fun handleRevert(request: PaymentRequest) {
        when (val response =
            newBackendOperationService.revert(transactionId = request.transactionId,)) {
            is BackendOperationResult.Success -> {
                val transaction = response.transaction
                // Type, statuses, capture flag, mode and tip-adjust status all come from the
                // mapped Transaction2. Ids come from the SDK transaction.
                val transactionInfo = TransactionInfoMapper.toTransactionInfo(transaction, localizationToolbox)
                sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
                transactionMemoryCache.putSafe(
                    transactionInfo.id,
                    transactionInfo
                )
                transaction.mode
                sendResponse(CompleteRevertTransaction(
                    id = transaction.identifier,
                    transaction.referencedTransactionIdentifier,
                    transactionInfo.type,
                    transactionInfo.status,
                    transactionInfo.refundStatus,
                    transactionInfo.isCaptured,
                    transaction.transactionIdentifierForReceipt(),
                    transactionInfo.transactionMode,
                    transactionInfo.tipAdjustStatus
                ))
            }
            is BackendOperationResult.Failure -> sendFailureResponse(response)
        }
    }

    /**
     * Caches the SDK transaction under its identifier and the mapped Transaction2 under its own
     * id. It then reports the net amount in the currency of the transaction's original amount.
     */
    private suspend fun sendAuthorizedTransaction(
        transaction: Transaction,
    ) {
        sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
        val transactionInfo = TransactionInfoMapper.toTransactionInfo(transaction, localizationToolbox)
        transactionMemoryCache.putSafe(
            transactionInfo.id,
            transactionInfo
        )

        sendResponse(
            CompletedTransactionInfo(
                netAmount = Amount(
                    value = transactionInfo.calculateNetAmount(),
                    transactionInfo.amount.currency
                ),
                refundStatus = transactionInfo.refundStatus,
                status = transactionInfo.status,
                tipAdjustStatus = transactionInfo.tipAdjustStatus,
                transactionMode = transactionInfo.transactionMode,
                type = transactionInfo.type,
                transactionId = transaction.identifier,
                referencedTransactionIdentifier = transaction.referencedTransactionIdentifier,
                transaction = transaction.transactionIdentifierForReceipt(),
                isCaptured = transactionInfo.isCaptured
            )
        )
    }

    /**
     * transactionType and transactionWorkflowType only select the localized status text. Every
     * other field of the response comes from the transaction and its mapped Transaction2.
     */
    private suspend fun sendTransactionUpdate(
        transaction: Transaction,
        transactionType: TransactionType,
        transactionWorkflowType: TransactionWorkflowType
    ) {
        // Both caches are filled inside this block, so they already hold the new state when the
        // response below is built.
        val transactionInfo = transaction.run {
            sdkTransactionMemoryCache.putSafe(identifier, this)
            TransactionInfoMapper.toTransactionInfo(this, localizationToolbox).apply {
                transactionMemoryCache.putSafe(
                    id,
                    this
                )
            }
        }

        val detailsCode = transaction.statusDetails.code

        // A null description is dropped later by listOfNotNull, which leaves info empty.
        val statusDescription =
            localizationToolbox.getInformation(detailsCode, transactionType, transactionWorkflowType, null)

        // Partial captures and captured incremental authorizations report the net amount
        val linkedAmount =
            if (!transactionInfo.linkedTransactions.isEmpty()) when (transactionInfo.linkedTransactions.last().code) {
                // The last linked transaction decides the case. For a partial capture, the net
                // amount is reported in that linked transaction's currency.
                TransactionTypeDetailsCode.PARTIAL_CAPTURE -> Amount(
                    value = transactionInfo.calculateNetAmount(),
                    transactionInfo.linkedTransactions.last().amount.currency
                )
                // An incremental authorization reports the net amount only once the transaction is
                // captured. Otherwise it reports the linked transaction's own amount.
                TransactionTypeDetailsCode.INCREMENTAL_AUTHORIZATION -> if (transactionInfo.isCaptured) Amount(
                    value = transactionInfo.calculateNetAmount(),
                    transactionInfo.linkedTransactions.last().amount.currency
                ) else {
                    transactionInfo.linkedTransactions.last().amount
                }

                else -> transactionInfo.linkedTransactions.last().amount
            } else transactionInfo.amount

        // amount follows the case selection above, while amountAfterLinkedTransactions is always
        // the net amount. For example, with no linked transactions, amount is the transaction's
        // own amount but the net value is still reported separately.
        sendResponse(
            CompleteAmendTransaction(
                id = transaction.identifier,
                referencedId = transaction.referencedTransactionIdentifier,
                type = transactionInfo.type,
                status = transactionInfo.status,
                refundStatus = transactionInfo.refundStatus,
                isCaptured = transactionInfo.isCaptured,
                receiptTransactionId = transaction.transactionIdentifierForReceipt(),
                info = listOfNotNull(statusDescription),
                amount = linkedAmount,
                amountAfterLinkedTransactions = transactionInfo.calculateNetAmount(),
                transactionMode = transactionInfo.transactionMode,
                tipAdjustStatus = transactionInfo.tipAdjustStatus
            )
        )
    }

    companion object {
        /**
         * Kept in the companion so the lazy delegate is built from the gateway's public properties
         * rather than constructor parameters.
         */
        private fun createRequestSender(scope: CoroutineScope, gateway: PayButtonServerGateway): PaymentViewModel = PaymentViewModel(
            scope,
            gateway.sdkTransactionMemoryCache,
            gateway.transactionMemoryCache,
            gateway.transactionProvider
        )

        /**
         * Called once per delegate event by the collector started in init.
         */
        private fun forwardResponse(gateway: PayButtonServerGateway, it: PaymentEvent) {
            gateway.sendResponse(it)
        }
    }

}
