package io.mpos.paybutton.activation.ui.pax

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.mpos.paybutton.R
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.paybutton.activation.ui.ErrorScreen
import io.mpos.paybutton.activation.ui.ErrorScreenWithAutoClose
import io.mpos.paybutton.activation.ui.LoadingScreen
import io.mpos.paybutton.activation.ui.OtpInputView
import io.mpos.paybutton.activation.ui.SuccessScreenWithAutoClose

/**
 * Main activation screen UI for PAX terminal.
 * Handles all activation states from OTP input through success/failure.
 *
 * @param state Current activation state
 * @param onOtpSubmitted Callback when user submits OTP
 * @param onCancel Callback when user cancels/closes
 * @param onRestartActivation Callback to restart activation after failure
 */
@Composable
fun PaxActivationScreen(
    state: PaxActivationState,
    onOtpSubmitted: (String) -> Unit,
    onCancel: () -> Unit,
    onActivationSuccessConfirmed: () -> Unit,
    onComplete: () -> Unit,
    onRestartActivation: () -> Unit
) {
    // Fills the whole screen with the theme background so no earlier content shows through during
    // state changes.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // Every PaxActivationState subtype is handled and there is no else branch, so adding a
        // subtype stops this from compiling until a case is written here.
        when (state) {
            is PaxActivationState.OtpInput -> {
                // Submitting the code does not change state here; the caller must move to Loading
                // or a result state.
                OtpInputView(
                    onCodeSubmit = onOtpSubmitted,
                    onBackHandler = onCancel
                )
            }

            is PaxActivationState.Loading -> {
                LoadingScreen(
                    title = state.message
                )
            }

            is PaxActivationState.ActivationSuccess -> {
                // The merchantName carried by ActivationSuccess is not passed on; the success
                // screen shows no merchant-specific text.
                SuccessScreenWithAutoClose(
                    onDismiss = onActivationSuccessConfirmed
                )
            }

            is PaxActivationState.ActivationFailed -> {
                // A non-null errorDescription always wins; otherwise the text comes from error,
                // and USER_CANCELLED yields null, so the error screens receive a null message.
                val description = state.errorDescription ?: activationErrorMessage(state.error)
                if (state.canRetry) {
                    // Show error with retry button for recoverable errors.
                    ErrorScreen(
                        title = stringResource(R.string.activation_title_failed),
                        errorDetails = description,
                        onRetry = onRestartActivation,
                        onDismiss = onCancel
                    )
                } else {
                    // Show error with auto-close for non-retryable errors.
                    ErrorScreenWithAutoClose(
                        title = stringResource(R.string.activation_title_failed),
                        errorDetails = description,
                        onDismiss = onCancel
                    )
                }
            }

            is PaxActivationState.Complete -> {
                // Nothing to show; hand over to the caller.
                onComplete()
            }
        }
    }
}

/**
 * Composable only because stringResource must be read inside composition; it cannot be called from
 * a view model or callback.
 */
@Composable
private fun activationErrorMessage(error: ActivationResult.ActivationError): String? = when (error) {
    ActivationResult.ActivationError.ACTIVATION_FAILED ->
        stringResource(R.string.activation_unauthorized_activation_code)
    ActivationResult.ActivationError.NETWORK_ERROR ->
        stringResource(R.string.warning_network_error)
    ActivationResult.ActivationError.USER_CANCELLED -> null
}
