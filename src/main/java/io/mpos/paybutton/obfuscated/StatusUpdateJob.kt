/*
 * Handles a transaction process status update in two steps. First, a present transaction is cached
 * in the view model's memory cache under its identifier. Then, only while the process state is not
 * final, the process information is delivered as an UpdatedAmendState response.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import kotlinx.coroutines.CoroutineScope

internal class StatusUpdateJob(
    private val transaction : Transaction?,
    private val processor: PaymentViewModel,
    private val process: TransactionProcess?,
    private val details: TransactionProcessDetails
) {

    suspend operator fun invoke(scope: CoroutineScope)  {
        // A null transaction skips caching, but the response step still runs.
        transaction?.let {
            processor.sdkTransactionMemoryCache.putSafe(it.identifier, it)
        }

        val currentInstanceNumber = PaymentViewModel.counter

        // A final state delivers nothing here.
        if (!details.state.isFinal()) {
            processor.deliverResponse(UpdatedAmendState(details.information.toList()))
        }
    }
}
