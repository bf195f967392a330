/*
 * Runs PAX activation as a small state machine: the Compose screen draws activationState, and its
 * callbacks move it between OTP input, loading, success, failure and complete. The OTP goes to the
 * injected ActivationBoundary in lifecycleScope, and the result picks the next state or ends the
 * activity. The merchant name from a success is kept until the user completes, then returned with
 * the success result code. Back, cancel, a user-cancelled activation and a restart with a provided
 * OTP each return the failed code.
 */
package io.mpos.paybutton.activation.ui.pax

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import io.mpos.paybutton.ActivationConfig
import io.mpos.paybutton.MposUiActivator
import io.mpos.paybutton.R
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.paybutton.activation.ui.ActivationTheme
import io.mpos.paybutton.activation.ui.OtpInputMethod
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.obfuscated.ActivationBoundary
import io.mpos.paybutton.utils.setLocale
import jakarta.inject.Inject
import kotlinx.coroutines.launch

/**
 * Activity for the PAX terminal activation flow: OTP input (skipped for a provided OTP), the
 * activation itself, then the success or error screen.
 */
class PaxActivationActivity : ComponentActivity() {

    @Inject
    internal lateinit var deviceActivator: ActivationBoundary

    /**
     * Backed by Compose state, so every assignment redraws PaxActivationScreen; a provided OTP
     * still starts here until onCreate hands it to handleOtpSubmitted.
     */
    private var activationState: PaxActivationState by mutableStateOf(PaxActivationState.OtpInput)

    /**
     * Set only by a successful activation; finishWithSuccess returns the empty string if it never
     * was.
     */
    private var currentMerchantName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and setContent, so deviceActivator is set before
        // any screen callback can reach handleOtpSubmitted.
        DependencyProvider.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        ActivationConfig.locale?.let { setLocale(it) }

        // Back cancels the whole activation, as in the TTP flow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithCancel()
            }
        })

        setContent {
            ActivationTheme(ActivationConfig.uiConfiguration) {
                PaxActivationScreen(
                    state = activationState,
                    onOtpSubmitted = ::handleOtpSubmitted,
                    onCancel = ::finishWithCancel,
                    onActivationSuccessConfirmed = ::handleActivationSuccessConfirmed,
                    onComplete = ::finishWithSuccess,
                    onRestartActivation = ::handleRestartActivation
                )
            }
        }

        (ActivationConfig.otpInputMethod as? OtpInputMethod.ProvidedOtp)?.let { handleOtpSubmitted(it.otp) }
    }

    private fun handleOtpSubmitted(otp: String) {
        // The loading screen shows at once, before the suspending activation call starts.
        activationState = PaxActivationState.Loading(getString(R.string.loading_generic))

        lifecycleScope.launch {
            // A provided OTP cannot be re-entered, so its failures offer no retry.
            val canRetry = ActivationConfig.otpInputMethod !is OtpInputMethod.ProvidedOtp

            // The coroutine belongs to lifecycleScope, so it is cancelled with the activity and
            // then changes no state.
            when (val result = deviceActivator.startActivation(otp)) {
                is ActivationResult.Success -> {
                    currentMerchantName = result.merchantName
                    activationState = PaxActivationState.ActivationSuccess(result.merchantName)
                }
                is ActivationResult.Error -> {
                    // A user cancel ends the activity like Back instead of showing the error
                    // screen.
                    if (result.error == ActivationResult.ActivationError.USER_CANCELLED) {
                        finishWithCancel()
                    } else {
                        activationState = PaxActivationState.ActivationFailed(result.error, result.errorDescription, canRetry)
                    }
                }
                ActivationResult.PendingDeviceSelection -> {
                    // PAX activation has no device selection step
                    throw IllegalStateException("PAX Activation pending device selection")
                }
            }
        }
    }

    private fun handleActivationSuccessConfirmed() {
        activationState = PaxActivationState.Complete
    }

    /**
     * Restart with a provided OTP has nothing new to submit, so it cancels; with RequestOtp it
     * returns to the input screen.
     */
    private fun handleRestartActivation() {
        when (ActivationConfig.otpInputMethod) {
            is OtpInputMethod.ProvidedOtp -> finishWithCancel()
            is OtpInputMethod.RequestOtp -> {
                activationState = PaxActivationState.OtpInput
            }
        }
    }

    private fun finishWithSuccess() {
        val resultIntent = Intent().apply {
            putExtra(MposUiActivator.RESULT_EXTRA_MERCHANT_NAME, currentMerchantName)
        }
        // The caller reads the merchant name from the RESULT_EXTRA_MERCHANT_NAME extra.
        setResult(MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS, resultIntent)
        finish()
    }

    private fun finishWithCancel() {
        // No result intent is set, so the caller gets no extras with this code.
        setResult(MposUiActivator.RESULT_CODE_ACTIVATION_FAILED)
        finish()
    }
}
