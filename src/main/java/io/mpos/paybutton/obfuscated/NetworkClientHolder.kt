/*
 * Implements TransactionModule by launching one coroutine per request on the injected scope, in
 * which a helper object is built with this holder, the request's arguments and the listener, and
 * then run. Every method returns once its coroutine is launched, without waiting for a result.
 * CoroutineScope is delegated to coroutineScope, so the launches here are children of that scope
 * and end when it is cancelled.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.network.api.BackendOperationService
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.ForceVoidListener
import io.mpos.transactionprovider.LookupTransactionListener
import io.mpos.transactionprovider.QueryTransactionsListener
import io.mpos.transactionprovider.SendReceiptListener
import io.mpos.transactionprovider.TransactionModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NetworkClientHolder(
    val newBackendOperationService: BackendOperationService,
    private val coroutineScope: CoroutineScope,
) : TransactionModule, CoroutineScope by coroutineScope {

    override fun lookupTransaction(
        transactionIdentifier: String,
        listener: LookupTransactionListener?
    ) {
        // this@NetworkClientHolder is needed because inside launch, this is the new coroutine's
        // scope, not the holder.
        launch { FetchTransactionLambda(this@NetworkClientHolder, transactionIdentifier, listener).invoke() }
    }

    fun queryTransactions(
        parameters: FilterParameters?,
        listener: QueryTransactionsListener?
    ) {
        // Defaults are latestFirst false, page 0 and 100 items per page.
        queryTransactions(parameters, false, 0, 100, listener)
    }

    fun queryTransactions(
        parameters: FilterParameters?,
        latestFirst: Boolean,
        page: Int,
        pageSize: Int,
        listener: QueryTransactionsListener?
    ) {
        launch {
            TransactionQueryLambda(parameters, this@NetworkClientHolder, latestFirst, page, pageSize, listener).execute()
        }
    }

    override fun sendCustomerReceiptForTransaction(
        transactionIdentifier: String,
        email: String,
        listener: SendReceiptListener?
    ) {
        launch {
            ReceiptEmailSender(this@NetworkClientHolder, transactionIdentifier, email, listener).send()
        }
    }

    override fun forceVoidTransaction(
        transactionIdentifier: String,
        listener: ForceVoidListener
    ) {
        launch {
            RevertTransactionLambda(this@NetworkClientHolder, transactionIdentifier, listener).invoke()
        }
    }
}
