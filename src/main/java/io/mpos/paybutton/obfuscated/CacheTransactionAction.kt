/*
 * Stores the transaction in the gateway's memory cache under its identifier, then responds that an
 * account type must be selected; the response is sent only after the cache write returns.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction

internal class CacheTransactionAction(
    private val transaction: Transaction,
    private val store: PayButtonSdkGateway
) {
    suspend operator fun invoke() {
        store.sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
        store.respond(RequireAccountTypeSelection.INSTANCE)
    }
}
