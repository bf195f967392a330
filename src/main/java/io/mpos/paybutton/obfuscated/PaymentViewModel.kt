/*
 * A gateway that turns payment requests into calls on the TransactionProvider and replies with
 * PaymentEvents. handleRequest chooses a provider module by request type and passes a new listener
 * or observer built around this gateway. deliverResponse gives such outside code access to
 * sendResponse. submitCallback is state shared with the batch-submit path: it is set before the
 * batch is submitted, so a listener holding this gateway can reach it.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.paybutton.SubmitTransactionBatchProcessCallback
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactions.Transaction
import kotlinx.coroutines.CoroutineScope

internal class PaymentViewModel(
    val scope: CoroutineScope,
    val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    val transactionMemoryCache: MemoryCache<String, Transaction2>,
    val transactionProvider: TransactionProvider,
) : BaseGateway<Any, PaymentEvent>(
    scope,
    "PayButtonSdkGateway",
) {

    companion object {
        @JvmField
        var counter = 0
    }


    /**
     * Only a SubmitOfflineTransactionBatch request sets this. A DefaultState batch submit leaves
     * whatever value was stored before.
     */
    var submitCallback: SubmitTransactionBatchProcessCallback? = null

    fun deliverResponse(response: PaymentEvent) = sendResponse(response)

    /**
     * Requests of any type not listed fall through the when and are ignored without a response.
     */
    override suspend fun handleRequest(request: Any) {
        when (request) {
            is GetTransaction -> {
                // Deferred-authorization transactions are looked up in the offline module, and all
                // others in the regular transaction module.
                if (request.isDeferredAuthTransaction) {
                    transactionProvider
                        .offlineModule
                        .lookupTransaction(
                            request.transactionId,
                            TransactionLookupListener(this)
                        )

                } else {
                    transactionProvider.getTransactionModule()
                        .lookupTransaction(
                            request.transactionId,
                            TransactionLookupListener(this),
                        )

                }
            }
            is RecoveryTransaction -> {
                // Recovery always uses the regular transaction module, whatever kind of
                // transaction the id belongs to.
                transactionProvider
                    .getTransactionModule()
                    .lookupTransaction(request.transactionId, TransactionLookupListener(this))
            }
            is AmendTransaction -> {
                val parameters = request.parameters.transactionParameters
                // The deferred flag on the parameters chooses between offline amendment and
                // amendment through the provider itself.
                if (request.parameters.deferredAuthTransaction){
                    transactionProvider.offlineModule.amendTransaction(
                        parameters,
                        TransactionProcessObserver(this)
                    )
                } else {
                    transactionProvider
                        .amendTransaction(parameters, TransactionProcessObserver(this))
                }
            }

            is SendReceiptViaEmail -> {
                // The listener gets this gateway, so the outcome of the email receipt can be
                // reported back through it.
                transactionProvider.getTransactionModule().sendCustomerReceiptForTransaction(
                    request.transactionId,
                    request.emailId,
                    SendReceiptListenerImpl(this)
                )
            }

            is EventRequest -> {
                transactionProvider.synchronizeConfiguration(request.listener)
            }
            is SubmitOfflineTransactionBatch -> {
                submitCallback = request.submitTransactionBatchProcessCallback
                transactionProvider.offlineModule
                    .submitTransactionsBatch(BatchSubmitListener(this))
            }
            is DefaultState -> {
                // This runs the same batch submission as SubmitOfflineTransactionBatch but does
                // not touch submitCallback.
                transactionProvider.offlineModule
                    .submitTransactionsBatch(BatchSubmitListener(this))
            }
            is PaymentRequest -> {
                // A PaymentRequest force-voids the given transaction and is not used to start a
                // payment.
                transactionProvider.transactionModule
                    .forceVoidTransaction(
                        request.transactionId,
                        ForceVoidCallback(this)
                    )

            }
        }

    }

}
