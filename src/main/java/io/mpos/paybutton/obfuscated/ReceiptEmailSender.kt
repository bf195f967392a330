/*
 * Sends a transaction receipt by email through the backend service, using the device's default
 * locale. It reports the outcome to the optional listener.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.network.api.response.BackendOperationResult.Failure
import io.mpos.network.api.response.BackendOperationResult.Success
import io.mpos.shared.errors.DefaultMposError
import io.mpos.transactionprovider.SendReceiptListener

import java.util.Locale

internal class ReceiptEmailSender(
    private val sender: NetworkClientHolder,
    private val transactionId: String,
    private val email: String,
    private val listener: SendReceiptListener?,
) {

    suspend fun send() {
        val locale = Locale.getDefault()
        // Success calls onCompleted with a null error. Failure wraps the backend error type in a
        // DefaultMposError. With a null listener the result is dropped.
        when (val result = sender.newBackendOperationService.sendReceiptViaEmail(transactionId, email, locale)) {
            is Failure -> {
                val error = DefaultMposError(result.errorType, "Failed to send email for transaction: ${result.errorType}")
                listener?.onCompleted(transactionId, error)
            }

            is Success -> listener?.onCompleted(transactionId, null)
        }
    }
}
