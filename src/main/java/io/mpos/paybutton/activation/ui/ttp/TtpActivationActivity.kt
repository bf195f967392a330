/*
 * Runs a tap-to-phone activation as a small state machine: a Compose-observed state starts at the
 * MPOC check, and each screen callback moves it on through OTP input, loading, device selection,
 * enrollment, and then completion or failure. The OTP goes to startActivation, which must answer
 * with a pending device selection. The chosen serial number then goes to completeActivation, whose
 * merchant name is kept until the success result is returned. ActivationConfig is read at each
 * step, so whether the OTP is provided or requested decides both the path and whether failures can
 * be retried.
 */
package io.mpos.paybutton.activation.ui.ttp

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
import io.mpos.paybutton.R
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.paybutton.activation.ui.ActivationTheme
import io.mpos.paybutton.activation.ui.OtpInputMethod
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.obfuscated.ActivationBoundary
import io.mpos.paybutton.obfuscated.MarkerInterface
import io.mpos.paybutton.obfuscated.TtpActivationBoundary
import io.mpos.paybutton.utils.setLocale
import jakarta.inject.Inject
import kotlinx.coroutines.launch

/**
 * Activity for the TTP (Tap-to-Phone) activation flow.
 *
 * Presents the MPOC device check UI, optional OTP input, and the enrollment UI
 * powered by the mpos TTP SDK.
 */
class TtpActivationActivity : ComponentActivity() {

    @Inject
    internal lateinit var paybuttonProvider: MarkerInterface

    @Inject
    internal lateinit var deviceActivator: ActivationBoundary

    /**
     * Backed by Compose state, so each assignment recomposes TtpActivationScreen; the coroutines
     * that assign it run in lifecycleScope, which uses the main dispatcher.
     */
    private var activationState: TtpActivationState by mutableStateOf(TtpActivationState.MpocCheck)

    private var currentDeviceIdentifier: String = ""
    /**
     * Filled only by a successful completeActivation and sent back as the merchant name extra by
     * finishWithSuccess.
     */
    private var currentMerchantName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else in onCreate, so the lateinit fields are set before
        // the content lambdas below can read deviceActivator.
        DependencyProvider.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        ActivationConfig.locale?.let { setLocale(it) }

        // Tied to this activity's lifecycle and enabled from the start, so it replaces the default
        // back handling and every back press ends with the cancel result.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithCancel()
            }
        })

        setContent {
            ActivationTheme(ActivationConfig.uiConfiguration) {
                TtpActivationScreen(
                    state = activationState,
                    onOtpSubmitted = ::handleOtpSubmitted,
                    onMpocCheckComplete = ::handleMpocCheckComplete,
                    onEnrollmentComplete = ::handleEnrollmentComplete,
                    onDeviceSelected = ::handleDeviceSelected,
                    onRestartActivation = ::handleRestartActivation,
                    onCancel = ::finishWithCancel,
                    onComplete = ::finishWithSuccess,
                    ttpUiProvider = {
                        (deviceActivator as TtpActivationBoundary).ttpUiProvider
                    },
                    mpocCheckUiProvider = {
                        // Lazily creates the TTP and MPOC check UI providers on first access
                        (deviceActivator as TtpActivationBoundary).getOrCreateMpocCheckUiProvider()
                    }
                )
            }
        }
    }

    private fun handleOtpSubmitted(otp: String) {
        activationState = TtpActivationState.Loading(
            message = getString(R.string.ttp_enroll_in_progress_title),
            description = getString(R.string.ttp_enroll_in_progress_msg)
        )

        lifecycleScope.launch {
            // A provided OTP cannot be typed again, so errors on that path are shown as not
            // retryable; handleRestartActivation cancels in the same case.
            val canRetry = ActivationConfig.otpInputMethod !is OtpInputMethod.ProvidedOtp

            // The loading state set above stays on screen until this suspended call returns; only
            // a pending device selection moves the flow forward.
            when (val result = deviceActivator.startActivation(otp)) {
                is ActivationResult.PendingDeviceSelection -> {
                    activationState = TtpActivationState.DeviceSelection
                }
                is ActivationResult.Success -> {
                    // TTP activation should never complete before device selection
                    throw IllegalStateException(
                        "TTP Activation completed before selecting device"
                    )
                }
                is ActivationResult.Error -> {
                    handleActivationError(result.error, canRetry)
                }
            }
        }
    }

    /**
     * A configured OTP skips the input screen and goes straight to startActivation; otherwise the
     * user is asked to enter one.
     */
    private fun handleMpocCheckComplete() {
        val otpInputMethod = ActivationConfig.otpInputMethod
        when (otpInputMethod) {
            is OtpInputMethod.ProvidedOtp -> handleOtpSubmitted(otpInputMethod.otp)
            is OtpInputMethod.RequestOtp -> {
                activationState = TtpActivationState.OtpInput
            }
        }
    }

    /**
     * isNewDevice is not used for activation itself; it is only passed on to the enrollment state
     * for the UI.
     */
    private fun handleDeviceSelected(serialNumber: String, isNewDevice: Boolean) {
        currentDeviceIdentifier = serialNumber
        activationState = TtpActivationState.Loading(
            message = getString(R.string.ttp_enroll_in_progress_title),
            description = getString(R.string.ttp_enroll_in_progress_msg)
        )

        lifecycleScope.launch {
            // The cast holds only because this activity runs for the TTP flow; a different
            // ActivationBoundary binding would throw ClassCastException here.
            val result = (deviceActivator as TtpActivationBoundary).completeActivation(serialNumber)
            when (result) {
                is ActivationResult.Success -> {
                    // Stored before the state switches to enrollment, because finishWithSuccess
                    // reads it only after the later Complete screen.
                    currentMerchantName = result.merchantName
                    activationState = TtpActivationState.Enrollment(
                        serialNumber = serialNumber,
                        isNewDevice = isNewDevice
                    )
                }
                is ActivationResult.Error -> {
                    // Same retry rule as in handleOtpSubmitted, evaluated when the error arrives.
                    handleActivationError(result.error, ActivationConfig.otpInputMethod !is OtpInputMethod.ProvidedOtp)
                }
                ActivationResult.PendingDeviceSelection -> {
                    // Should not occur after completeActivation
                    throw IllegalStateException("TTP Activation pending after selecting device")
                }
            }
        }
    }

    private fun handleEnrollmentComplete() {
        // Enrollment finishing does not close the activity; the Complete screen waits for
        // onComplete, which calls finishWithSuccess.
        activationState = TtpActivationState.Complete
    }

    /**
     * Used to retry after a failure: a requested OTP returns to the input screen without repeating
     * the MPOC check, while a provided OTP has no retry path, so the activity cancels.
     */
    private fun handleRestartActivation() {
        when (val otpInputMethod = ActivationConfig.otpInputMethod) {
            is OtpInputMethod.ProvidedOtp -> finishWithCancel()
            is OtpInputMethod.RequestOtp -> {
                activationState = TtpActivationState.OtpInput
            }
        }
    }

    private fun finishWithSuccess() {
        val resultIntent = Intent().apply {
            putExtra("io.mpos.paybutton.MposUi.MERCHANT_NAME", currentMerchantName)
        }
        // The merchant name extra goes to the caller together with this success code.
        setResult(3010, resultIntent)
        finish()
    }

    private fun finishWithCancel() {
        setResult(3011)
        finish()
    }

    private fun handleActivationError(error: ActivationResult.ActivationError, canRetry: Boolean) {
        // A user cancellation ends the activity the same way as a back press, instead of showing
        // the failure screen.
        if (error == ActivationResult.ActivationError.USER_CANCELLED) {
            finishWithCancel()
            return
        }
        activationState = TtpActivationState.ActivationFailed(error, canRetry)
    }
}
