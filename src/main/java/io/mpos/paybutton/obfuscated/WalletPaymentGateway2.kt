/*
 * A gateway for wallet payments. A start request launches a StartAlternativePaymentTransaction in
 * the gateway's scope and passes this gateway as its TransactionCompletionSink. A cancel request
 * asks whatever process is stored in transactionProcess to abort.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.platform.LocalizationToolbox
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactions.Transaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WalletPaymentGateway(
    val transactionProvider: TransactionProvider,
    override val localizationToolbox: LocalizationToolbox,
    override val sdkTransactionMemoryCache: MemoryCache<String, Transaction>,
    override val transactionMemoryCache: MemoryCache<String, Transaction2>,
    val scope: CoroutineScope,
) : BaseGateway<Any, PaymentEvent>(
    scope,
    "PaybuttonWalletPaymentGateway",
), TransactionCompletionSink {

    /**
     * While this is null, a cancel request does nothing.
     */
    override var transactionProcess: TransactionProcess? = null

    override fun respond(response: PaymentEvent) = sendResponse(response)

    companion object {
        @JvmField
        var counter = 0
    }

    override suspend fun handleRequest(request: Any) {
        // Starting is launched, not awaited, so handleRequest returns at once. A status lookup
        // throws IllegalStateException because this gateway does not poll.
        when (request) {
            is StartWalletTransaction -> scope.launch { StartAlternativePaymentTransaction(request, this@WalletPaymentGateway).start() }
            is CancelTransaction -> transactionProcess?.requestAbort()
            is LookupTransactionStatus -> throw IllegalStateException("Legacy wallet gateway does not require polling")
        }
    }

}
