package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.platform.LocalizationToolbox
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts wallet payments and aborts the running transaction process when a revert is requested.
 */
internal class WalletPaymentGateway(
    val transactionProvider: TransactionProvider,
    val localizationToolbox: LocalizationToolbox,
    val sdkTransactionMemoryCache: MemoryCache,
    val transactionMemoryCache: MemoryCache,
    val scope: CoroutineScope,
) : BaseGateway<GatewayRequest, PayButtonPaymentEvent>(
    scope,
    "PaybuttonWalletPaymentGateway",
) {

    var transactionProcess: TransactionProcess? = null

    companion object {
        @JvmField
        var counter = 0
    }

    /**
     * Wallet operations run in a launched coroutine, so this returns without waiting for them. A
     * revert with no process in flight does nothing. A poll request always throws.
     */
    override suspend fun handleRequest(request: GatewayRequest) {
        when (request) {
            is WalletOperationRequest -> scope.launch { io.mpos.paybutton.obfuscated.StartAlternativePaymentTransaction() }
            is WalletTransactionRevertRequest -> transactionProcess?.requestAbort()
            is WalletPollRequest -> throw IllegalStateException("Legacy wallet gateway does not require polling")
        }
    }

}
