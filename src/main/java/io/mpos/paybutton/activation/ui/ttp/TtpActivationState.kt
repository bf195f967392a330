package io.mpos.paybutton.activation.ui.ttp

import io.mpos.paybutton.activation.ActivationResult

/**
 * Sealed class representing the different states in the TTP activation UI flow.
 */
internal sealed class TtpActivationState {

    /**
     * Initial state - MPoC check.
     */
    object MpocCheck : TtpActivationState()

    /**
     * Device selection state - showing the list of available TTP devices.
     */
    object DeviceSelection : TtpActivationState()

    /**
     * Enrollment state - waiting for device enrollment with payment provider.
     */
    data class Enrollment(
        val serialNumber: String,
        val isNewDevice: Boolean
    ) : TtpActivationState()

    /**
     * OTP input state - waiting for user to enter authorization code.
     */
    object OtpInput : TtpActivationState()

    /**
     * Loading state - showing progress during async operations.
     */
    data class Loading(
        val message: String,
        val description: String? = null
    ) : TtpActivationState()

    /**
     * Error state - showing error with retry option.
     */
    data class ActivationFailed(
        val error: ActivationResult.ActivationError,
        val canRetry: Boolean = true
    ) : TtpActivationState()

    /**
     * Completion state - activation successful.
     */
    object Complete : TtpActivationState()
}
