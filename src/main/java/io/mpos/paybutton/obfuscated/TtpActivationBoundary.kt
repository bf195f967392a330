/*
 * Runs TapToPhone activation in two steps and can check whether it has already happened.
 * startActivation logs in through the OTP auth boundary, using the serial as the username and the
 * provider mode name as the device id. If login succeeds, it registers a TapToPhone provider on
 * the feature factory when that feature is available, builds the UI providers and returns
 * PendingDeviceSelection. completeActivation then sets up reader credentials for the chosen
 * device, configures the factory and returns the merchant name. The TTP and MPoC UI providers are
 * shared lateinit state, and startActivation, isActivated and getOrCreateMpocCheckUiProvider all
 * assign them from the same ActivationConfig.uiConfiguration.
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
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.paybutton.utils.toInternal
import io.mpos.paybutton.utils.toInternalTapToPhoneUiConfiguration
import io.mpos.provider.ProviderMode
import io.mpos.taptophone.InternalTapToPhoneUiConfiguration
import io.mpos.taptophone.MpocCheckUiProvider
import io.mpos.taptophone.TapToPhoneProvider
import io.mpos.taptophone.TtpUiProvider

/**
 * Boundary implementation for TapToPhone activation management.
 *
 * Handles the TTP activation flow including authentication and credential setup.
 */
internal class TtpActivationBoundary(
    private val otpAuthBoundary: OtpAuthBoundary,
    private val providerMode: ProviderMode,
    private val paybuttonProvider: PaybuttonFeatureFactory,
    private val terminalParameters: AccessoryParameters
) : ActivationBoundary {

    /**
     * lateinit: reading either provider before startActivation, isActivated or
     * getOrCreateMpocCheckUiProvider has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var ttpUiProvider: TtpUiProvider
        private set
    /**
     * Whether this field has been initialized is the only signal getOrCreateMpocCheckUiProvider
     * uses to decide if it must build both providers.
     */
    private lateinit var mpocCheckUiProvider: MpocCheckUiProvider

    /**
     * The MPoC check is the first activation screen, so both UI providers are created here when
     * neither startActivation nor isActivated has run yet.
     */
    fun getOrCreateMpocCheckUiProvider(): MpocCheckUiProvider {
        // Every path assigns ttpUiProvider before mpocCheckUiProvider, so once this field is set,
        // ttpUiProvider is set as well.
        if (!::mpocCheckUiProvider.isInitialized) {
            val ttpConfig = ActivationConfig.uiConfiguration.toInternalTapToPhoneUiConfiguration()
            // Providers created here stay until a later startActivation or isActivated call
            // replaces both of them unconditionally.
            ttpUiProvider = TtpUiProvider.create(ActivationConfig.tapToPhoneConfiguration.toInternal(), configuration = ttpConfig)
            mpocCheckUiProvider = MpocCheckUiProvider.create(configuration = ttpConfig)
        }
        return mpocCheckUiProvider
    }

    override suspend fun startActivation(serial: String): ActivationResult {
        return try {
            logInfo(
                TAG,
                "Starting TTP activation"
            )

            // Step 1: Login
            val loginResult = otpAuthBoundary.login(
                username = serial,
                deviceId = providerMode.name
            )

            // On success this only logs and falls through to step 2; on failure the inner return
            // leaves startActivation at once, so no provider is created or replaced.
            when (loginResult) {
                is TokenResult.Success -> {
                    logInfo(
                        TAG,
                        "Login successful, creating TTP provider"
                    )
                }

                is TokenResult.Failure -> {
                    // AuthenticationFailed and GenericError both map to ACTIVATION_FAILED and
                    // NetworkError maps to NETWORK_ERROR. Only GenericError contributes detail to
                    // the log, through its reason.
                    return when (val error = loginResult.error) {
                        is com.visa.auth.RequestError.AuthenticationFailed -> {
                            logError(
                                TAG,
                                "Login failed: authentication failed"
                            )
                            ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
                        }
                        is com.visa.auth.RequestError.NetworkError -> {
                            logError(
                                TAG,
                                "Login failed: network error"
                            )
                            ActivationResult.Error(ActivationResult.ActivationError.NETWORK_ERROR)
                        }
                        is com.visa.auth.RequestError.GenericError -> {
                            logError(
                                TAG,
                                "Login failed: ${error.reason}"
                            )
                            ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
                        }
                    }
                }
            }

            // Step 2: Create TtpProvider and UI providers

            // Create TtpProvider if available (after successful authentication)
            // When TapToPhone is unavailable no provider is created or set, yet the UI providers
            // below are still built and the result is still PendingDeviceSelection.
            if (PaybuttonFeatureFactory.isTapToPhoneAvailable()) {
                // The factory's own auth Retrofit boundary backs the new provider. The provider
                // gets any stored internal UI configuration before it is stored on the factory, so
                // the factory never holds an unconfigured instance.
                val providerInstance = TapToPhoneProvider.create(paybuttonProvider.sdkAuthProvider.authRetrofitBoundary)

                // Set any previously configured UI configuration
                paybuttonProvider.internalTapToPhoneUiConfiguration?.let { config ->
                    providerInstance.setInternalTapToPhoneUiConfiguration(config)
                }

                // Set the provider on the factory
                paybuttonProvider.tapToPhoneProvider = providerInstance
            }
            // The same uiConfiguration both sets up the factory and feeds the internal TTP
            // configuration, so the two UI providers and the factory see one consistent
            // appearance.
            val ttpConfig = ActivationConfig.uiConfiguration.toInternalTapToPhoneUiConfiguration()
            paybuttonProvider.setUiConfiguration(ActivationConfig.uiConfiguration)

            ttpUiProvider = TtpUiProvider.create(
                ActivationConfig.tapToPhoneConfiguration.toInternal(),
                configuration = ttpConfig
            )

            mpocCheckUiProvider = MpocCheckUiProvider.create(configuration = ttpConfig)

            ActivationResult.PendingDeviceSelection
        } catch (e: kotlinx.coroutines.CancellationException) {
            ActivationResult.Error(ActivationResult.ActivationError.USER_CANCELLED)
        } catch (e: RuntimeException) {
            logError(
                TAG,
                "Activation error",
                e
            )
            ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
        }
    }

    /**
     * Completes TTP activation after MPOC device serial selection.
     *
     * @param serial The selected MPOC device serial
     * @return ActivationResult indicating success or failure with merchant name
     */
    suspend fun completeActivation(serial: String): ActivationResult {
        return try {
            logInfo(
                TAG,
                "Completing TTP activation with serial: $serial"
            )

            // Setup credentials with selected device
            val setupResult = otpAuthBoundary.setupReaderCredentials(
                productType = "TAP_TO_PHONE",
                deviceSerial = serial,
                deviceId = providerMode.name,
                includeDeviceCertificates = false
            )

            when (setupResult) {
                is CredentialsResult.Success -> {
                    logInfo(
                        TAG,
                        "Credentials setup successful"
                    )
                }

                is CredentialsResult.Failure -> {
                    // AuthenticationFailed and GenericError are merged into ACTIVATION_FAILED and
                    // logged through the error's own string form; NetworkError stays
                    // distinguishable for the caller.
                    return when (val error = setupResult.error) {
                        is RequestError.AuthenticationFailed,
                        is RequestError.GenericError -> {
                            logError(
                                TAG,
                                "Setup credentials failed: $error"
                            )
                            ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
                        }
                        is RequestError.NetworkError -> {
                            logError(
                                TAG,
                                "Setup credentials failed: network error"
                            )
                            ActivationResult.Error(ActivationResult.ActivationError.NETWORK_ERROR)
                        }
                    }
                }
            }

            // Get the active merchant name
            val merchantName = otpAuthBoundary.getActiveMerchantName()
            logInfo(
                TAG,
                "TTP activation successful"
            )

            // The factory is configured only after credential setup has succeeded. It reads
            // MposUi.useExperimentalFeatures and ActivationConfig.uiConfiguration at this moment,
            // so changes made before this call take effect.
            paybuttonProvider.configure(
                providerMode,
                MposUi.useExperimentalFeatures,
                terminalParameters,
                ActivationConfig.uiConfiguration,
            )

            // The merchant name fetched just above becomes the payload of the success result.
            ActivationResult.Success(merchantName)
        } catch (e: kotlinx.coroutines.CancellationException) {
            ActivationResult.Error(ActivationResult.ActivationError.USER_CANCELLED)
        } catch (e: RuntimeException) {
            logError(
                TAG,
                "Activation state error",
                e
            )
            ActivationResult.Error(ActivationResult.ActivationError.ACTIVATION_FAILED)
        }
    }

    /**
     * Checks if TTP is already activated, and loads stored credentials if so.
     */
    override suspend fun isActivated(): Boolean {
        // Without stored credentials TTP is not activated
        val credentialsLoaded = otpAuthBoundary.loadStoredCredential(
            deviceId = providerMode.name
        )

        // Without stored credentials the method returns before building any UI provider, so
        // ttpUiProvider keeps whatever value it had before.
        if (!credentialsLoaded) {
            logInfo(
                TAG,
                "No stored credentials found"
            )
            return false
        }

        // With credentials present, both UI providers are rebuilt on every call and the factory's
        // UI configuration is refreshed, replacing any instances created earlier.
        val ttpConfig = ActivationConfig.uiConfiguration.toInternalTapToPhoneUiConfiguration()
        paybuttonProvider.setUiConfiguration(ActivationConfig.uiConfiguration)
        ttpUiProvider = TtpUiProvider.create(ActivationConfig.tapToPhoneConfiguration.toInternal(), configuration = ttpConfig)
        mpocCheckUiProvider = MpocCheckUiProvider.create(configuration = ttpConfig)

        return try {
            // The final answer comes from the TTP UI provider's enrollment check. An
            // IllegalStateException, including a coroutine CancellationException since it extends
            // that class, makes the result false.
            ttpUiProvider.isDeviceEnrolled()
        } catch (e: IllegalStateException) {
            logError(
                TAG,
                "Error checking device enrollment status",
                e
            )
            false
        }
    }

    companion object {
        /**
         * Tag shared by every log line this class writes.
         */
        private const val TAG = "TtpActivationBoundary"
    }
}
