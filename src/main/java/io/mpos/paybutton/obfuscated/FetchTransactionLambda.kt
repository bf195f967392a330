/*
 * Suspends while the backend looks up one transaction by id, then reports to the listener at most
 * once. The listener gets either the transaction with no error, or no transaction with an error
 * whose message names the backend's error type.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.network.api.response.BackendOperationResult
import io.mpos.network.api.response.getTransaction
import io.mpos.shared.errors.DefaultMposError
import io.mpos.transactionprovider.LookupTransactionListener

internal class FetchTransactionLambda(
    private val repository: NetworkClientHolder,
    private val transactionId: String,
    private val listener: LookupTransactionListener?
) {
    suspend operator fun invoke() {
        val backendService = repository.newBackendOperationService
        when (val result = backendService.getTransaction(transactionId)) {
            is BackendOperationResult.Failure -> {
                val error = DefaultMposError(result.errorType, "Failed to fetch transaction: ${result.errorType}")
                // With a null listener both outcomes are dropped silently.
                listener?.onCompleted(transactionId, null, error)
            }
            is BackendOperationResult.Success -> {
                val transaction = result.getTransaction()
                listener?.onCompleted(transactionId, transaction, null)
            }
        }
    }
}
