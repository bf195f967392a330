/*
 * Shows the tap-to-phone activation flow by drawing exactly one screen for the current
 * TtpActivationState. Each user action or sub-view result is passed back through a caller-supplied
 * callback. The screen keeps no flow state itself, so the flow moves on only when the caller
 * supplies a new state. The provider lambdas are called only inside the branches that need them.
 * activationErrorMessage turns the failure enum into the detail text shown on the error screens.
 */
package io.mpos.paybutton.activation.ui.ttp

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.mpos.paybutton.R
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.paybutton.activation.ui.ErrorScreen
import io.mpos.paybutton.activation.ui.ErrorScreenWithAutoClose
import io.mpos.paybutton.activation.ui.LoadingScreen
import io.mpos.paybutton.activation.ui.OtpInputView
import io.mpos.taptophone.MpocCheckUiProvider
import io.mpos.taptophone.TtpUiProvider

/**
 * Stateless router in which every branch forwards its outcome to one of the callbacks. The
 * Complete branch draws nothing and calls onComplete straight from composition, once for each
 * composition of that branch.
 */
@Composable
internal fun TtpActivationScreen(
    state: TtpActivationState,
    onOtpSubmitted: (String) -> Unit,
    onCancel: () -> Unit,
    onMpocCheckComplete: () -> Unit,
    onDeviceSelected: (serialNumber: String, isNewDevice: Boolean) -> Unit,
    onEnrollmentComplete: () -> Unit,
    onComplete: () -> Unit,
    onRestartActivation: () -> Unit,
    ttpUiProvider: () -> TtpUiProvider,
    mpocCheckUiProvider: () -> MpocCheckUiProvider
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        when (state) {
            is TtpActivationState.OtpInput -> {
                OtpInputView(
                    onCodeSubmit = onOtpSubmitted,
                    onBackHandler = onCancel
                )
            }
            
            is TtpActivationState.Loading -> {
                LoadingScreen(
                    title = state.message,
                    description = state.description
                )
            }

            is TtpActivationState.ActivationFailed -> {
                // This is null for USER_CANCELLED, so the error screen then gets no detail text.
                val failureDetail = activationErrorMessage(state.error)

                // canRetry only chooses between a screen with a retry button and one that closes
                // by itself. Both screens dismiss through onCancel.
                if (state.canRetry) {
                    ErrorScreen(
                        title = stringResource(id = R.string.activation_title_failed),
                        errorDetails = failureDetail,
                        onRetry = onRestartActivation,
                        onDismiss = onCancel
                    )
                } else {
                    ErrorScreenWithAutoClose(
                        title = stringResource(id = R.string.activation_title_failed),
                        errorDetails = failureDetail,
                        onDismiss = onCancel
                    )
                }
            }
            
            is TtpActivationState.MpocCheck -> {
                // The provider factory is called on each composition of this branch, not held
                // across states.
                mpocCheckUiProvider().MpocCheckView(
                    onComplete = onMpocCheckComplete
                )
            }

            is TtpActivationState.DeviceSelection -> {
                // Keying remember on both callbacks keeps the same onResult lambda across
                // recompositions and rebuilds it only when either callback changes.
                ttpUiProvider().SelectDeviceView(
                    onResult = remember(onDeviceSelected, onCancel) {
                        { result ->
                            when (result) {
                                is TtpUiProvider.DeviceSelectionResult.Success -> {
                                    // The serial number and new-device flag are handed to the
                                    // caller, which can then build the Enrollment state that reads
                                    // them back.
                                    onDeviceSelected(result.serialNumber, result.isNewDevice)
                                }
                                is TtpUiProvider.DeviceSelectionResult.Error -> {
                                    // Device selection failed
                                    onCancel()
                                }
                            }
                        }
                    }
                )
            }

            is TtpActivationState.Enrollment -> {
                // serialNumber and isNew come straight from the Enrollment state. An Error result
                // is treated like a cancel, with no error screen shown.
                ttpUiProvider().EnrollDeviceView(
                    serialNumber = state.serialNumber,
                    isNew = state.isNewDevice,
                    onResult = remember(onEnrollmentComplete, onCancel) {
                        { result ->
                            when (result) {
                                is TtpUiProvider.AdappEnrollmentResult.Success -> {
                                    onEnrollmentComplete()
                                }
                                is TtpUiProvider.AdappEnrollmentResult.Error -> {
                                    // Enrollment failed
                                    onCancel()
                                }
                            }
                        }
                    }
                )
            }
            
            is TtpActivationState.Complete -> {
                onComplete()
            }
        }
    }
}

@Composable
private fun activationErrorMessage(error: ActivationResult.ActivationError): String? = when (error) {
    ActivationResult.ActivationError.ACTIVATION_FAILED -> stringResource(id = R.string.activation_unauthorized_activation_code)
    ActivationResult.ActivationError.NETWORK_ERROR -> stringResource(id = R.string.warning_network_error)
    ActivationResult.ActivationError.USER_CANCELLED -> null
}
