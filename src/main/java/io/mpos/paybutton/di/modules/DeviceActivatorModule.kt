/*
 * Builds the activation boundary for whichever accessory family the shared parameters provider
 * holds at injection time. Tap to phone and PAX boundaries both get the SDK's OTP auth boundary,
 * the provider mode, the feature factory and the terminal parameters.
 */
package io.mpos.paybutton.di.modules

import com.visa.auth.SDKAuthProvider
import dagger.Lazy
import dagger.Module
import dagger.Provides
import io.mpos.accessories.AccessoryFamily
import io.mpos.paybutton.activation.ActivationResult
import io.mpos.paybutton.obfuscated.ActivationBoundary
import io.mpos.paybutton.obfuscated.PaxActivationBoundary
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory
import io.mpos.paybutton.obfuscated.TtpActivationBoundary
import javax.inject.Singleton

@Module
class DeviceActivatorModule {
    /**
     * Singleton scope makes the instance the component exposes and the one passed to
     * provideDeviceActivator the same object.
     */
    @Provides
    @Singleton
    fun provideParametersProvider(): DeviceActivatorParametersProvider {
        return DeviceActivatorParametersProvider()
    }


    /**
     * Unscoped: each injection builds the boundary for the accessory family registered last, so an
     * activator for another family does not get the first family's boundary.
     */
    @Provides
    @JvmName("provideDeviceActivator\$paybutton_android_release")
    internal fun provideDeviceActivator(
        sdkAuthProvider: SDKAuthProvider,
        parametersProvider: DeviceActivatorParametersProvider,
        @PaxSerialNumber paxSerialNumber: Lazy<String>,
        @PaxReaderModel paxReaderModel: Lazy<String>,
        paybuttonProvider: PaybuttonFeatureFactory,
    ): ActivationBoundary {
        // Both getters throw IllegalStateException if setParameters has not been called before
        // this injection.
        val terminalParameters = parametersProvider.terminalParameters
        val providerMode = parametersProvider.providerMode

        return when (terminalParameters.accessoryFamily) {
            AccessoryFamily.TAP_TO_PHONE -> {
                TtpActivationBoundary(sdkAuthProvider.otpAuthBoundary,
                    providerMode,
                    paybuttonProvider,
                    terminalParameters)
            }

            AccessoryFamily.PAX -> {
                // Calling get only in this branch means the reflective PaxInfo lookups run, and
                // can fail, only for PAX terminals; later calls reuse the singleton values.
                PaxActivationBoundary(
                    sdkAuthProvider.otpAuthBoundary,
                    providerMode,
                    serialNumber = paxSerialNumber.get(),
                    readerModel = paxReaderModel.get(),
                    paybuttonProvider,
                    terminalParameters
                )
            }

            // MOCK always reports the device as already activated.
            AccessoryFamily.MOCK -> object : ActivationBoundary {
                override suspend fun isActivated(): Boolean = true

                override suspend fun startActivation(otp: String): ActivationResult {
                    TODO("Not yet implemented")
                }
            }

            else -> throw IllegalArgumentException("Unsupported accessory family for activation: ${terminalParameters.accessoryFamily}")
        }
    }
}
