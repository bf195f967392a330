package io.mpos.paybutton

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.internal.StabilityInferred

import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.activation.ui.OtpInputMethod
import io.mpos.paybutton.activation.ui.pax.PaxActivationActivity
import io.mpos.paybutton.activation.ui.ttp.TtpActivationActivity
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.obfuscated.ActivationBoundary
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory
import io.mpos.paybutton.obfuscated.PaybuttonMposUi
import io.mpos.paybutton.obfuscated.TransactionModuleImpl
import io.mpos.provider.ProviderMode
import io.mpos.taptophone.TapToPhoneProvider

import jakarta.inject.Inject

import java.util.Locale

import kotlinx.coroutines.runBlocking

/**
 * Implementation for the variant of [MposUiActivator] that relies on an OTP to activate.
 */
@StabilityInferred(parameters = 0)
class MposUiOtpInitializerImpl(
    private val providerMode: ProviderMode,
    private val terminalParameters: AccessoryParameters,
    private val configuration: UiConfiguration,
    private val tapToPhoneConfiguration: TapToPhoneConfiguration,
) : MposUiActivator {
    /**
     * Filled by DependencyProvider.appComponent.inject in init, so it is only usable after the
     * parameters are registered.
     */
    @Inject
    lateinit var paybuttonProvider: PaybuttonFeatureFactory

    @Inject
    internal lateinit var deviceActivator: ActivationBoundary

    private var mposUi: MposUi? = null

    override var locale: Locale? = null
        set(value) {
            field = value
            // The locale is stored in ActivationConfig even when null, so an activation intent
            // built later does not carry over an earlier locale.
            with(ActivationConfig) {
                locale = value
            }
            // A null locale is only recorded; it is never pushed to an existing MposUi or to the
            // provider.
            if (value == null) {
                return
            }

            when {
                // If MposUi was already initialized, we use it for locale update.
                mposUi != null -> mposUi?.locale = value

                // Otherwise, if MposUi was not initialized yet,
                // the locale is passed on to the paybutton provider
                // and to its feature, if there is one.
                this::paybuttonProvider.isInitialized -> paybuttonProvider.setLocale(value)
            }
        }

    /**
     * Parameters must be registered before inject, since the injected activation service and
     * provider are built from them.
     */
    init {
        // Register the accessory parameters.
        DependencyProvider.appComponent.deviceActivatorParametersProvider.setParameters(
            terminalParameters,
            providerMode
        )

        // Inject the device activator and the paybutton provider.
        DependencyProvider.appComponent.inject(this)

        // Before activation nothing is configured here; activatedMposUi returns null until
        // isActivated is true.
        if (isActivated()) {

            // If already activated, we can set up the tap to phone provider directly
            with(paybuttonProvider) {
                if (PaybuttonFeatureFactory.isTapToPhoneAvailable()) {
                    // The tap to phone provider must be assigned before configure runs, so that
                    // configuration can see it.
                    val tapToPhoneProvider = TapToPhoneProvider.create(sdkAuthProvider.authRetrofitBoundary)
                    internalTapToPhoneUiConfiguration?.let {
                        tapToPhoneProvider.setInternalTapToPhoneUiConfiguration(it)
                    }
                    this.tapToPhoneProvider = tapToPhoneProvider
                }
            }

            // Configure the paybutton provider.
            with(paybuttonProvider) {
                configure(
                    providerMode = providerMode,
                    useBackendOperations = MposUi.useExperimentalFeatures,
                    terminalParameters = terminalParameters,
                    configuration = configuration,
                )
            }
        }
    }

    /**
     * Blocks the calling thread until the suspend check finishes, so calling this on the main
     * thread stalls the UI for that long.
     */
    override fun isActivated(): Boolean = runBlocking { deviceActivator.isActivated() }

    override fun createActivationIntent(context: Context): Intent {
        // ActivationConfig is shared state, so the last intent built decides which OTP mode the
        // activity sees.
        ActivationConfig.otpInputMethod = OtpInputMethod.RequestOtp()
        return buildActivationIntent(context)
    }

    override fun createActivationIntent(
        context: Context,
        otp: String,
    ): Intent {
        ActivationConfig.otpInputMethod = OtpInputMethod.ProvidedOtp(otp)
        return buildActivationIntent(context)
    }

    override fun createActivationIntentWithQrCode(context: Context): Intent {
        ActivationConfig.otpInputMethod = (OtpInputMethod.RequestOtp(OtpInputMethod.RequestOtp.RequestMode.QR_CODE))
        return buildActivationIntent(context)
    }

    /**
     * Copies this instance's configuration and locale into ActivationConfig, overwriting values
     * left by any other initializer.
     */
    private fun buildActivationIntent(context: Context) = with(ActivationConfig) {
        // The activation activity injects its boundary from the parameters registered last.
        DependencyProvider.appComponent.deviceActivatorParametersProvider.setParameters(terminalParameters, providerMode)
        // Register the UI configuration.
        uiConfiguration = this@MposUiOtpInitializerImpl.configuration
        tapToPhoneConfiguration = this@MposUiOtpInitializerImpl.tapToPhoneConfiguration

        // Pass on the locale, if any.
        locale = this@MposUiOtpInitializerImpl.locale

        // Pick the activation activity for the accessory family associated with the configuration.
        val nextActivity = when (terminalParameters.accessoryFamily) {
            AccessoryFamily.PAX -> PaxActivationActivity::class.java
            AccessoryFamily.TAP_TO_PHONE -> TtpActivationActivity::class.java
            else -> error("Unknown activation accessory family type: ${terminalParameters.accessoryFamily}")
        }

        Intent(context, nextActivity)
    }

    override fun activatedMposUi(): MposUi? {
        if (!isActivated()) return null

        // Built once and reused, so every call returns the same MposUi instance.
        if (mposUi == null) {
            mposUi = PaybuttonMposUi(
                paybuttonProvider,
                TransactionModuleImpl(
                    paybuttonProvider.getTransactionProvider(),
                    paybuttonProvider
                ),
                MposUi.useExperimentalFeatures
            )
        }

        // Reapplies the locale on every call, covering a locale set before the MposUi existed.
        locale?.let { locale ->
            // If a locale was set before this call, pass it on to the `MposUi`.
            mposUi?.let {
                it.locale = locale
            }
        }

        // Configuration is reassigned on each call, with the terminal parameters merged into the
        // UI configuration.
        mposUi?.configuration = configuration.copy(terminalParameters = terminalParameters)
        // Tap to phone settings are only pushed when the terminal family is TAP_TO_PHONE and the
        // MposUi exposes a tapToPhone.
        mposUi?.takeIf { terminalParameters.accessoryFamily == AccessoryFamily.TAP_TO_PHONE }?.tapToPhone?.run {
            tapToPhoneConfiguration = this@MposUiOtpInitializerImpl.tapToPhoneConfiguration
        }

        return mposUi
    }

}
