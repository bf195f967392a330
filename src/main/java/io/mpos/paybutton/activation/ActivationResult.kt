/*
 * Outcome of activation: success with the merchant name, an error with an optional description, or
 * pending device selection.
 */
package io.mpos.paybutton.activation

sealed class ActivationResult {
    enum class ActivationError { USER_CANCELLED, ACTIVATION_FAILED, NETWORK_ERROR }

    data class Success(val merchantName: String) : ActivationResult()
    data class Error(val error: ActivationError, val errorDescription: String? = null) : ActivationResult()
    data object PendingDeviceSelection : ActivationResult()
}
