/*
 * Polls a wallet transaction's status every five seconds, twenty times, then sends a cancellation.
 * The loop has no early exit, and each round waits before its lookup, so the first lookup comes
 * after five seconds.
 */
package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.delay

internal class TransactionPollingCoroutine(
    private val transactionId: String,
    private val gateway: TransactionReducer,
    private val callback: Amount
) {

    companion object {
        private const val POLLING_INTERVAL_MS = 5000L
        private const val MAX_POLLING_ATTEMPTS = 20
    }

    internal suspend fun run() {
        var attempt = 0
        while (attempt < MAX_POLLING_ATTEMPTS) {
            delay(POLLING_INTERVAL_MS)
            attempt++
            "Polling wallet transaction $transactionId (attempt $attempt/$MAX_POLLING_ATTEMPTS)".let { }
            gateway.walletPaymentGateway.sendRequest(LookupTransactionStatus(transactionId))
        }
        "Max polling attempts reached for transaction $transactionId, cancelling".let { }
        // This is reached after 20 lookups, about 100 seconds, unless the coroutine is cancelled
        // during a delay.
        gateway.walletPaymentGateway.sendRequest(CancelTransaction(transactionId, callback))
    }

}
