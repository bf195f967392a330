/*
 * Suspending action that registers a transaction process with the session. It caches the
 * transaction when one is present and records the process as current. For a PAX accessory, it also
 * stores the accessory as the payment accessory and attaches a language-switch listener to its
 * display module.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.AccessoryFamily
import io.mpos.shared.accessories.payment.AbstractPaymentAccessory
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactions.Transaction

internal class TransactionProcessLambda(
    private val transaction: Transaction?,
    private val session: PayButtonSdkGateway,
    private val process: TransactionProcess?
) {
    suspend operator fun invoke() {
        if (transaction != null) {
            session.sdkTransactionMemoryCache.putSafe(
                transaction.identifier,
                transaction
            )
        }
        // A null process clears the current process, while the cache entry added above remains.
        session.currentProcess = process
        val accessory = process?.accessory
        if (accessory != null && accessory.family == AccessoryFamily.PAX) {
            val paymentAccessory = accessory as AbstractPaymentAccessory
            session.paymentAccessory = paymentAccessory
            paymentAccessory.displayModule.setLanguageSwitchListener(
                LanguageSwitchHandler(session)
            )
        }
    }
}
