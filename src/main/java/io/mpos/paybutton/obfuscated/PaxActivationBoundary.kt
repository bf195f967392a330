/*
 * Activates a PAX terminal through an OTP auth boundary and reports the outcome as an
 * ActivationResult. startActivation runs login, a serial check and reader credential setup in
 * order. Each helper returns null on success or an error result that ends activation early. Only
 * after every step passes is the feature factory configured and the active merchant name returned.
 * isActivated asks the auth boundary whether a stored credential exists under the same provider
 * mode name used during activation.
 */
package io.mpos.paybutton.obfuscated

import com.visa.auth.CredentialsResult
import com.visa.auth.OtpAuthBoundary
import com.visa.auth.RequestError
import com.visa.auth.TokenResult
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.logger.logError
import io.mpos.logger.logInfo
import io.mpos.paybutton.ActivationConfig
import io.mpos.paybutton.MposUi
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.provider.ProviderMode
import java.util.concurrent.CancellationException

/**
 * Activation boundary for PAX terminals.
 *
 * Flow:
 * 1. Login with OTP via `otpAuthBoundary.login`
 * 2. Check the device serial
 * 3. Setup reader credentials via `otpAuthBoundary.setupReaderCredentials`
 * 4. Configure provider
 */
internal class PaxActivationBoundary(
    private val otpAuthBoundary: OtpAuthBoundary,
    private val providerMode: ProviderMode,
    private val serialNumber: String,
    private val readerModel: String,
    private val paybuttonProvider: PaybuttonFeatureFactory,
    private val terminalParameters: AccessoryParameters
) : ActivationBoundary {

    @Suppress("TooGenericExceptionCaught")
    override suspend fun startActivation(activationCode: String): ActivationResult {
        // CancellationException extends RuntimeException, so it must be caught first to map to
        // USER_CANCELLED instead of ACTIVATION_FAILED. Any other RuntimeException, including one
        // thrown by configure or getActiveMerchantName, becomes ACTIVATION_FAILED.
        return try {
            logInfo(TAG, "Starting PAX activation")

            // Step 1: Login with OTP
            val loginResult = login(activationCode)
            // A non-null value is an error already mapped from the login failure, and returning it
            // skips serial check, credential setup and configuration.
            if (loginResult != null) return loginResult

            // Step 2: Check device serial
            if (serialNumber.isBlank()) {
                // An empty or whitespace-only serial ends activation after a successful login but
                // before any reader credentials are set up.
                logError(TAG, "Could not retrieve device serial")
                return ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
            }

            // Step 3: Setup reader credentials
            val setupResult = setupReaderCredentials()
            if (setupResult != null) return setupResult

            // The provider is configured only after both auth steps succeed, using the MposUi
            // experimental-features flag for backend operations and the shared ActivationConfig UI
            // configuration.
            logInfo(TAG, "PAX activation successful")

            // Configure provider before returning success
            paybuttonProvider.configure(
                providerMode = providerMode,
                useBackendOperations = MposUi.useExperimentalFeatures,
                terminalParameters = terminalParameters,
                configuration = ActivationConfig.uiConfiguration,
            )


            // The success result carries whatever merchant name the auth boundary reports as
            // active after login.
            ActivationResult.Success(otpAuthBoundary.getActiveMerchantName())
        } catch (_: CancellationException) {
            ActivationResult.Error(ActivationResult.ActivationError.USER_CANCELLED)
        } catch (e: RuntimeException) {
            logError(TAG, "Activation error", e)
            ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
        }
    }

    override suspend fun isActivated(): Boolean {
        // The lookup key is providerMode.name, the same value passed to login and
        // setupReaderCredentials.
        return otpAuthBoundary.loadStoredCredential(providerMode.name)
    }

    @Suppress("ReturnCount")
    private suspend fun login(otp: String): ActivationResult? {
        // AuthenticationFailed and GenericError both map to ACTIVATION_FAILED and NetworkError to
        // NETWORK_ERROR. The GenericError reason is only logged here, unlike in
        // setupReaderCredentials.
        return when (val loginResult = otpAuthBoundary.login(otp, providerMode.name)) {
            is TokenResult.Success -> {
                logInfo(TAG, "Login successful")
                null
            }
            is TokenResult.Failure -> {
                when (val error = loginResult.error) {
                    is RequestError.AuthenticationFailed -> {
                        logError(TAG, "Login failed: authentication failed")
                        ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
                    }
                    is RequestError.NetworkError -> {
                        logError(TAG, "Login failed: network error")
                        ActivationResult.Error(ActivationResult.ActivationError.NETWORK_ERROR)
                    }
                    is RequestError.GenericError -> {
                        logError(TAG, "Login failed: ${error.reason}")
                        ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
                    }
                }
            }
        }
    }

    @Suppress("ReturnCount")
    private suspend fun setupReaderCredentials(): ActivationResult? {
        // Runs only after login succeeded and serialNumber was checked as non-blank.
        return when (val setupResult = otpAuthBoundary.setupReaderCredentials(readerModel, serialNumber, providerMode.name, false)) {
            is CredentialsResult.Success -> {
                logInfo(TAG, "Credentials setup successful")
                null
            }
            is CredentialsResult.Failure -> {
                when (val error = setupResult.error) {
                    is RequestError.NetworkError -> {
                        logError(TAG, "Setup credentials failed: network error")
                        ActivationResult.Error(ActivationResult.ActivationError.NETWORK_ERROR)
                    }
                    is RequestError.AuthenticationFailed -> {
                        logError(TAG, "Setup credentials failed: authentication failed")
                        ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
                    }
                    is RequestError.GenericError -> {
                        logError(TAG, "Setup credentials failed: ${error.reason}")
                        // This is the only branch that forwards error.reason into the result, so
                        // the caller gets the reason for a generic setup failure.
                        ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED, error.reason)
                    }
                }
            }
        }
    }

    private companion object {
        const val TAG = "PaxActivationBoundary"
    }
}
