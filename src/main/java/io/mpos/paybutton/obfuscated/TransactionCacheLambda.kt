/*
 * Suspending action that caches the transaction under its identifier in the session's memory cache
 * and then responds with a language-switch selection built from the items.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction

internal class TransactionCacheLambda(
    private val transaction: Transaction,
    private val session: PayButtonSdkGateway,
    private val items: List<*>
) {
    suspend operator fun invoke() {
        session.sdkTransactionMemoryCache.putSafe(
            transaction.identifier,
            transaction
        )
        session.respond(
            RequireLanguageSwitchSelection(
                items as List<java.util.Locale>
            )
        )
    }
}
