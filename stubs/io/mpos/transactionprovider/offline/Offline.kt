// Stand-in for the payment SDK's offline module: transactions taken while offline are stored on
// the device (accepted, not yet approved) and submitted later as a batch.
package io.mpos.transactionprovider.offline

import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.errors.MposError
import io.mpos.transactionprovider.BasicTransactionProcessListener
import io.mpos.transactionprovider.DeleteStoredConfigurationsListener
import io.mpos.transactionprovider.DeleteStoredTransactionsListener
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.LookupTransactionListener
import io.mpos.transactionprovider.QueryTransactionsListener
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal

interface OfflineModule {
    /** Takes a transaction offline: it is stored accepted and approved when its batch is submitted. */
    fun startTransaction(
        transactionParameters: TransactionParameters,
        accessoryParameters: AccessoryParameters,
        processParameters: TransactionProcessParameters?,
        listener: BasicTransactionProcessListener,
    ): TransactionProcess

    /** Refunds or captures a stored transaction offline. */
    fun amendTransaction(transactionParameters: TransactionParameters, listener: BasicTransactionProcessListener): TransactionProcess

    fun lookupTransaction(transactionIdentifier: String, listener: LookupTransactionListener)

    fun queryTransactions(
        filterParameters: FilterParameters,
        latestFirst: Boolean,
        offset: Int,
        limit: Int,
        listener: QueryTransactionsListener,
    )

    /** Submits every stored offline transaction; the details carry the batch and its totals. */
    fun submitTransactionsBatch(listener: SubmitTransactionsBatchProcessListener)

    fun deleteStoredTransactions(listener: DeleteStoredTransactionsListener)

    fun deleteStoredConfigurations(listener: DeleteStoredConfigurationsListener)
}

/** The outcome of a batch submission: the transactions submitted and their net totals per currency. */
class SubmitTransactionsBatchProcessDetails(
    val transactions: List<Transaction>,
    val totals: Map<Currency, BigDecimal>,
    val error: MposError? = null,
) {
    override fun toString(): String =
        "SubmitTransactionsBatchProcessDetails(${transactions.size} transactions, $totals${error?.let { ", $it" } ?: ""})"
}

interface SubmitTransactionsBatchProcessListener {
    fun onCompleted(details: SubmitTransactionsBatchProcessDetails)
}
