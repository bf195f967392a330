// Stand-in for the payment SDK's entry point: it keeps the application context, creates the
// (simulated) transaction provider and gives the SDK's platform toolkit (status texts).
package io.mpos

import android.content.Context
import com.visa.auth.SDKAuthProvider
import io.mpos.network.api.BackendOperationService
import io.mpos.platform.DefaultLocalizationToolbox
import io.mpos.platform.SettableLocalizationToolbox
import io.mpos.provider.ProviderMode
import io.mpos.transactionprovider.SimulatedTransactionProvider
import io.mpos.transactionprovider.TransactionProvider

object Mpos {
    private var appContext: Context? = null

    /** The application context, known once a transaction provider was created. */
    @JvmStatic
    val context: Context
        get() = checkNotNull(appContext) { "Mpos.createTransactionProvider has not been called yet" }

    /** The SDK's platform services. */
    class SdkComponent internal constructor() {
        private val toolkit = PlatformToolkit()
        fun platformToolkit(): PlatformToolkit = toolkit
    }

    class PlatformToolkit internal constructor() {
        /** Texts for status codes, in the locale last set (the device's by default). */
        val localizationToolbox: SettableLocalizationToolbox = DefaultLocalizationToolbox()
    }

    private val component by lazy { SdkComponent() }

    @JvmStatic
    fun getSdkComponent(): SdkComponent = component

    /**
     * A transaction provider for the merchant that [sdkAuthProvider] signed in. The terminal and the
     * payment processor are simulated whatever the [providerMode]; with [useBackendOperations] the
     * library sends amendments to [backendOperationService] itself, which answers from the same
     * simulated processor.
     */
    @JvmStatic
    fun createTransactionProvider(
        context: Context,
        providerMode: ProviderMode,
        sdkAuthProvider: SDKAuthProvider,
        backendOperationService: BackendOperationService,
        useBackendOperations: Boolean,
    ): TransactionProvider {
        appContext = context.applicationContext ?: context
        return SimulatedTransactionProvider(context.applicationContext ?: context) {
            sdkAuthProvider.authRetrofitBoundary.merchantIdentifier
        }
    }
}
