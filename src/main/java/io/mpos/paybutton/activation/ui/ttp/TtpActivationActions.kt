/*
 * Groups the callbacks through which the activation UI reports OTP input, device choice,
 * cancellation and each completed step.
 */
package io.mpos.paybutton.activation.ui.ttp

data class TtpActivationActions(
    val onOtpSubmitted: (String) -> Unit,
    val onCancel: () -> Unit,
    val onMpocCheckComplete: () -> Unit,
    val onDeviceSelected: (String, Boolean) -> Unit,
    val onEnrollmentComplete: () -> Unit,
    val onComplete: () -> Unit,
    val onRestartActivation: () -> Unit,
)
