package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.paybutton.SubmitTransactionBatchProcessCallback
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.utils.exhaustive
import kotlinx.coroutines.CoroutineScope

/**
 * Turns each request state into a transaction provider call. Results come back through listener
 * objects that are given this gateway.
 */
internal class PaymentViewModel(
    val scope: CoroutineScope,
    val sdkTransactionMemoryCache: MemoryCache,
    val transactionMemoryCache: MemoryCache,
    val transactionProvider: TransactionProvider,
) : BaseGateway<GatewaySealedState<*>, PayButtonPaymentEvent>(
    scope,
    "PayButtonSdkGateway",
) {

    companion object {
        @JvmField
        var counter = 0
    }


    var submitCallback: SubmitTransactionBatchProcessCallback? = null

    /**
     * exhaustive makes the when an expression, so every GatewaySealedState subtype must be handled
     * here.
     */
    override suspend fun handleRequest(request: GatewaySealedState<*>) {
        when (request) {
            is GetTransaction -> {
                // Deferred-auth transactions go through the offline module, both for lookup and
                // for amending. All others go through the regular transaction module.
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
                // Recovery lookups always use the online transaction module, never the offline
                // one.
                transactionProvider
                    .getTransactionModule()
                    .lookupTransaction(request.transactionId, TransactionLookupListener(this))
            }
            is AmendTransaction -> {
                val parameters = request.parameters.transactionParameters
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
                // Stored before the batch is submitted. DefaultState submits without touching it,
                // so a callback from an earlier SubmitOfflineTransactionBatch stays set.
                submitCallback = request.submitTransactionBatchProcessCallback
                transactionProvider.offlineModule
                    .submitTransactionsBatch(BatchSubmitListener(this))
            }
            DefaultState -> {
                transactionProvider.offlineModule
                    .submitTransactionsBatch(BatchSubmitListener(this))
            }
            is PaymentRequest -> {
                // PaymentRequest force-voids the given transaction; it does not start a new
                // payment.
                transactionProvider.transactionModule
                    .forceVoidTransaction(
                        request.transactionId,
                        ForceVoidTransactionListener(this)
                    )

            }
        }.exhaustive

    }

}
