package io.mpos.paybutton.activation.ui.pax

import io.mpos.paybutton.activation.ActivationResult

/**
 * Sealed class representing the PAX terminal activation UI flow.
 */
sealed class PaxActivationState {
    /**
     * User is entering the activation code manually.
     */
    object OtpInput : PaxActivationState()

    /**
     * Loading state with a custom message.
     */
    data class Loading(val message: String) : PaxActivationState()

    /**
     * Terminal has been successfully activated.
     */
    data class ActivationSuccess(val merchantName: String) : PaxActivationState()

    /**
     * Activation flow is complete; the screen shows nothing further.
     */
    object Complete : PaxActivationState()

    /**
     * Activation failed. Covers both retryable and non-retryable errors.
     *
     * @param errorDescription Optional pre-formatted description.
     *                         When null, the UI derives it from [error].
     * @param canRetry True if the user can retry.
     */
    data class ActivationFailed(
        val error: ActivationResult.ActivationError,
        val errorDescription: String? = null,
        val canRetry: Boolean = true
    ) : PaxActivationState()
}
