/*
 * Passes transaction process events on to the payment view model's coroutine scope. Each listener
 * callback launches a job and returns at once. Status changes run a status update job, and
 * completion runs the receipt handler with the transaction and its details.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.BasicTransactionProcessListener
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import kotlinx.coroutines.launch

internal class TransactionProcessObserver(
    private val processScope: PaymentViewModel,
) : BasicTransactionProcessListener {

    override fun onStatusChanged(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails,
    ) {
        // Passes the coroutine scope to the job as its receiver argument, along with the
        // transaction, process and details.
        processScope.scope.launch { StatusUpdateJob(transaction, processScope, process, details)(this) }
    }

    override fun onCompleted(
        process: TransactionProcess?,
        transaction: Transaction?,
        details: TransactionProcessDetails?,
    ) {
        // The details may be null here, unlike in status updates.
        processScope.scope.launch { TransactionReceiptLambda(transaction, processScope, details).invoke() }
    }
}
