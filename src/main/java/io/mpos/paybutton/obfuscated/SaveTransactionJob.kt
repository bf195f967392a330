/*
 * Stores the transaction in the gateway's memory cache under its identifier, makes the given
 * process the gateway's current one, then responds with RequireCustomerVerification, in that
 * order.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactions.Transaction

internal class SaveTransactionJob(private val transaction: Transaction,
                         private val controller: PayButtonSdkGateway,
                         private val process: TransactionProcess) {

    suspend fun save() {
        controller.sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
        controller.currentProcess = process
        controller.respond(RequireCustomerVerification.INSTANCE)
    }
}
