/*
 * Reverts a transaction by its id through the backend operation service and reports to a
 * ForceVoidListener. Success passes the success data on. Failure becomes a DefaultMposError that
 * carries the backend error type and the developer message prefixed with "Failed to void: ".
 */
package io.mpos.paybutton.obfuscated

import io.mpos.network.api.response.BackendOperationResult
import io.mpos.shared.errors.DefaultMposError
import io.mpos.transactionprovider.ForceVoidListener

internal class RevertTransactionLambda(
    private val owner: NetworkClientHolder,
    private val transactionId: String,
    private val listener: ForceVoidListener
) {
    suspend operator fun invoke() {
        val operationResult = owner.newBackendOperationService.revert(transactionId)
        when (operationResult) {
            is BackendOperationResult.Failure -> {
                listener.onFailure(
                    DefaultMposError(
                        operationResult.errorType,
                        "Failed to void: " + operationResult.developerMessage
                    )
                )
            }

            is BackendOperationResult.Success -> {
                listener.onSuccess(operationResult.successData)
            }
        }
    }
}
