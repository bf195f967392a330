/*
 * Passes lookup callbacks on to PaymentViewModel. An error is converted and delivered, and a
 * returned transaction is handed to TransactionLookupHandler in a coroutine on the presenter's
 * scope.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.logger.logDebug
import io.mpos.transactionprovider.LookupTransactionListener
import io.mpos.transactions.Transaction
import kotlinx.coroutines.launch

internal class TransactionLookupListener(
    private val presenter: PaymentViewModel,
) : LookupTransactionListener {
    override fun onCompleted(transactionId: String, transaction: Transaction?, error: MposError?) {
        // Error and transaction are checked independently. If both are set, the error is delivered
        // and the lookup still runs; if both are null, nothing happens.
        error?.let { presenter.deliverResponse(it.toPaybuttonError()) }
        transaction?.let { tx ->
            presenter.scope.launch {
                logDebug("TransactionLookupListener", "Started transaction lookup, retrieved transaction with status: ${tx.status}")

                TransactionLookupHandler(presenter, tx, transactionId).lookUp()
            }
        }
    }
}
