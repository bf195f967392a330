/*
 * Runs one paged transaction query against the backend operation service and reports the outcome
 * to an optional listener. The caller's filter is converted to the network filter type, the query
 * runs with the default locale, and the result arrives through a single onCompleted callback.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.network.api.response.BackendOperationResult
import io.mpos.network.impl.TransactionFilterParameters
import io.mpos.shared.errors.DefaultMposError
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.QueryTransactionsListener

import java.util.Locale

internal class TransactionQueryLambda(
    private val filterParameters: FilterParameters?,
    private val clientHolder: NetworkClientHolder,
    private val latestFirst: Boolean,
    private val page: Int,
    private val pageSize: Int,
    private val listener: QueryTransactionsListener?
) {
    suspend fun execute() {
        // A null filter stays null here, so the query is sent without filter values.
        val filterParams = filterParameters?.let {
            TransactionFilterParameters(
                it.customIdentifier,
                it.startDate,
                it.endDate,
                it.serialNumber
            )
        }
        // Both branches pass the request arguments back to the listener, using a default-built
        // FilterParameters when none was given. On failure the transaction list is null and the
        // error wraps the result's error type.
        when (val result = clientHolder.newBackendOperationService.queryTransactions(filterParams, latestFirst, page, pageSize, Locale.getDefault())) {
            is BackendOperationResult.Success -> listener?.onCompleted(
                filterParameters ?: FilterParameters.Builder().build(), latestFirst, page, pageSize,
                result.successData.transactions, null
            )
            is BackendOperationResult.Failure -> listener?.onCompleted(
                filterParameters ?: FilterParameters.Builder().build(), latestFirst, page, pageSize,
                null, DefaultMposError(result.errorType, "Failed to query transactions: " + result.errorType)
            )
        }
    }
}
