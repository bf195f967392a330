package io.mpos.paybutton.activation

import io.mpos.paybutton.InternalDefaultUiApi
import io.mpos.paybutton.MposUi
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory
import io.mpos.provider.ProviderMode
import io.mpos.taptophone.TapToPhoneProvider

/**
 * Migrates existing AdApp credentials into SDK auth credentials through the OTP authentication
 * boundary and then configures the paybutton provider with them.
 * This is not to be used by SDK implementations.
 */
@InternalDefaultUiApi
class AdAppMigration {
    suspend fun migrateCredentials(id: String, secret: String, providerMode: ProviderMode) {
        val provider = DependencyProvider.appComponent.paybuttonProvider
        // Use OTP boundary to migrate old AD App credentials into auth credentials
        provider.sdkAuthProvider.otpAuthBoundary
            .migrateCredentials(id, secret, id, providerMode.name)

        // Terminal parameters are read after migration and passed to configure below.
        val terminalParameters = DependencyProvider.appComponent.deviceActivatorParametersProvider.terminalParameters

        // TapToPhone setup
        if (PaybuttonFeatureFactory.isTapToPhoneAvailable()) {
            val tapToPhoneProvider = TapToPhoneProvider.create(provider.sdkAuthProvider.authRetrofitBoundary)
            // Keep an already set tap to phone UI configuration
            if (provider.internalTapToPhoneUiConfiguration != null) {
                // The non-null assertion relies on the check above, and assumes no other thread
                // clears the value between them.
                tapToPhoneProvider.setInternalTapToPhoneUiConfiguration(provider.internalTapToPhoneUiConfiguration!!)
            }
            // Assigned before configure so that configuration sees the new tap to phone provider.
            provider.tapToPhoneProvider = tapToPhoneProvider
        }

        // Runs last, after the credentials are migrated and tap to phone is set up.
        provider.configure(
            providerMode = providerMode,
            terminalParameters = terminalParameters,
            useBackendOperations = MposUi.useExperimentalFeatures,
            configuration = null
        )
    }
}
