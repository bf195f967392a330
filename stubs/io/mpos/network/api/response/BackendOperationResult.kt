// Stand-in for the payment SDK's backend response: the data of a successful operation, or the
// error type and the backend's message for a failed one.
package io.mpos.network.api.response

import io.mpos.errors.ErrorType
import io.mpos.transactions.Transaction

sealed class BackendOperationResult<out T> {
    data class Success<out T>(val successData: T) : BackendOperationResult<T>()

    data class Failure(val errorType: ErrorType, val developerMessage: String?) : BackendOperationResult<Nothing>()
}

/** The transaction an operation returned. */
val BackendOperationResult.Success<Transaction>.transaction: Transaction
    get() = successData

/** The transaction an operation returned (function form of [transaction]). */
@JvmName("transactionOf")
fun BackendOperationResult.Success<Transaction>.getTransaction(): Transaction = successData

/** One page of a transaction query. */
data class TransactionsPage(val transactions: List<Transaction>)
