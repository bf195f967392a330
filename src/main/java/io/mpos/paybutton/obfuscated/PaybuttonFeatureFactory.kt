/*
 * Builds and holds the pay button feature: the gateways, the PayButtonStateMachine, its view-model
 * boundaries, the FeatureHolder and the ExecutionProcessManager. configure must run first, since
 * it sets the backend flag, the BackendOperationService and the TransactionProvider, which
 * createFeature then reads. A locale or UI configuration set before the feature exists is stored
 * and applied when it is built. A locale set afterwards is forwarded straight to the live feature.
 * tapToPhoneProvider is not assigned here and must be set before a Tap to Phone accessory or
 * createTapToPhoneFeature is used.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.os.Build
import com.visa.auth.SDKAuthProvider
import com.visa.linkedpayment.LinkedPaymentBoundary
import io.mpos.Mpos
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.cache.MemoryCache
import io.mpos.feature.BaseGateway
import io.mpos.featureScope
import io.mpos.gatewayScope
import io.mpos.logger.logInfo
import io.mpos.network.api.BackendOperationService
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.internal.boundary.TransactionCacheHolder
import io.mpos.paybutton.utils.toInternalTapToPhoneUiConfiguration
import io.mpos.platform.MainScopeProvider
import io.mpos.provider.ProviderMode
import io.mpos.shared.localization.LocalizationServer
import io.mpos.taptophone.InternalTapToPhoneUiConfiguration
import io.mpos.taptophone.TapToPhoneProvider
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactions.Transaction
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow

class PaybuttonFeatureFactory(
    private val context: Context,
    private val sdkTransactionCache: MemoryCache<String, Transaction>,
    private val transactionCache: MemoryCache<String, Transaction2>,
    private val mainScopeProvider: MainScopeProvider,
    val sdkAuthProvider: SDKAuthProvider,
    private val connectivityListener: ConnectivityMonitor
) : MarkerInterface {

    /**
     * Shared with the execution process manager, which emits the process updates into it with
     * tryEmit; the buffer keeps an update for collectors instead of dropping it.
     */
    val eventFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 64)
    /**
     * Assigned only in configure; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var transactionProvider: TransactionProvider
    lateinit var tapToPhoneProvider: TapToPhoneProvider
    private var uiConfiguration: UiConfiguration = UiConfiguration()
    /**
     * Stays null until setUiConfiguration runs while the Tap to Phone classes can be loaded.
     */
    var internalTapToPhoneUiConfiguration: InternalTapToPhoneUiConfiguration? = null
        private set
    /**
     * Decides which wallet gateway type is built and whether the server gateway is enabled. Only
     * configure changes it, and it does so before building the feature.
     */
    private var useBackendOperations = false
    lateinit var backendOperationService: BackendOperationService
        private set
    internal lateinit var feature: PayButtonStateMachine
    /**
     * A null value gives the initial state a LocaleConfig with no locale.
     */
    private var locale: Locale? = null
    /**
     * setLocale treats the initialization of this field as the sign that a feature already exists.
     */
    private lateinit var _mposBoundary: FeatureHolder
    lateinit var paymentStateHolder: ExecutionProcessManager
        private set
    internal lateinit var viewModel: PayButtonMviBoundary
    internal lateinit var viewModelHelper: NotificationBoundary

    fun getTransactionProvider(): TransactionProvider {
        return transactionProvider
    }

    val mposBoundary: FeatureHolder
        get() = _mposBoundary

    /**
     * Kept for the feature created next; a feature that exists already gets it at once.
     */
    fun setLocale(locale: Locale) {
        this.locale = locale
        // Both _mposBoundary and feature are assigned during configure, so a locale set before
        // then is only stored and applied in createFeature.
        if (::_mposBoundary.isInitialized) {
            mposBoundary.locale = locale
            feature.send(LocaleUpdate(locale))
        }
    }

    /**
     * The stored configuration only reaches a PayButtonState when createFeature builds one, so a
     * later call does not alter the state of an existing feature. The internal Tap to Phone form
     * is kept in the field as well as pushed to the provider, for the case where no provider is
     * set yet.
     */
    fun setUiConfiguration(uiConfiguration: UiConfiguration) {
        this.uiConfiguration = uiConfiguration
        if (isTapToPhoneAvailable()) {
            val internalConfiguration = uiConfiguration.toInternalTapToPhoneUiConfiguration()
            internalTapToPhoneUiConfiguration = internalConfiguration
            if (::tapToPhoneProvider.isInitialized) {
                tapToPhoneProvider.setInternalTapToPhoneUiConfiguration(internalConfiguration)
            }
        }
    }

    /**
     * Creates the [gateways][BaseGateway] and the [PayButtonStateMachine].
     */
    internal fun createFeature(parameters: AccessoryParameters): PayButtonStateMachine {
        logInfo(
            this.tagFor(),
            "Creating Paybutton feature with accessory parameters: $parameters"
        )

        // Tap to Phone accessories get a gateway built on tapToPhoneProvider. Every other family
        // goes through the TransactionProvider with the given terminal parameters.
        val paymentGateway = if (parameters.accessoryFamily == AccessoryFamily.TAP_TO_PHONE) {
            logInfo(this.tagFor(), "Creating DefaultUi with Tap to Phone")
            PayButtonTapToPhoneGateway(
                scope = gatewayScope,
                sdkTransactionMemoryCache = sdkTransactionCache,
                transactionMemoryCache = transactionCache,
                localizationToolbox = Mpos.getSdkComponent().platformToolkit().localizationToolbox,
                localizationServer = LocalizationServer.getInstance(),
                tapToPhoneProvider = tapToPhoneProvider
            )
        } else {
            logInfo(this.tagFor(), "Creating DefaultUi with traditional terminals")
            PayButtonSdkGateway(
                coroutineScope = gatewayScope,
                sdkTransactionMemoryCache = sdkTransactionCache,
                transactionMemoryCache = transactionCache,
                transactionProvider = getTransactionProvider(),
                terminalParameters = parameters
            )
        }

        // Always created, with isEnabled following the backend flag. This is why configure builds
        // a BackendOperationService even when the flag is false.
        val serverGateway = PayButtonServerGateway(
            scope = gatewayScope,
            sdkTransactionMemoryCache = sdkTransactionCache,
            transactionMemoryCache = transactionCache,
            newBackendOperationService = backendOperationService,
            transactionProvider = getTransactionProvider(),
            isEnabled = useBackendOperations,
            localizationToolbox = getTransactionProvider().localizationToolbox
        )

        // With backend operations on, wallet payments run through the BackendOperationService.
        // Otherwise they run through the TransactionProvider.
        val walletGateway = if (useBackendOperations) {
            TransactionProcessor2(
                backendOperationService = backendOperationService,
                localizationToolbox = getTransactionProvider().localizationToolbox,
                sdkTransactionMemoryCache = sdkTransactionCache,
                transactionMemoryCache = transactionCache,
                scope = gatewayScope
            )
        } else {
            WalletPaymentGateway(
                transactionProvider = getTransactionProvider(),
                localizationToolbox = getTransactionProvider().localizationToolbox,
                sdkTransactionMemoryCache = sdkTransactionCache,
                transactionMemoryCache = transactionCache,
                scope = gatewayScope
            )
        }

        val deviceStateGateway = DeviceStateGateway(
            batteryListener = BatteryListener(context),
            connectivityListener = connectivityListener,
            screenWakeManager = ScreenWakeManager(context, gatewayScope),
            scope = gatewayScope
        )

        // The second argument is null in both branches, so a missing locale gives
        // LocaleConfig(null, null).
        val localeConfig = locale?.let { LocaleConfig(it, null) } ?: LocaleConfig(null, null)

        // Uses the same auth boundary that configure passes to BackendOperationService.create.
        val universalQrGateway = PayByQrCodeGateway(
            linkedPaymentBoundary = LinkedPaymentBoundary.create(sdkAuthProvider.authRetrofitBoundary),
            scope = gatewayScope
        )


        // The state machine starts in Ready with an undefined result, no notifications, no
        // transaction or summary data, and the UI configuration and locale stored so far.
        val featureModel = PayButtonStateMachine(
            scope = featureScope,
            // Gateways
            tapToPhoneGateway = paymentGateway,
            universalQrGateway = universalQrGateway,
            transactionMonitorGateway = walletGateway,
            serverGateway = serverGateway,
            deviceStateGateway = deviceStateGateway,
            // Handlers
            actionHandler = ScheduledActionRunner2(featureScope),
            logger = LocalizationServer.getInstance(),
            // Initial state
            state = PayButtonState(
                stateTransaction = Ready.INSTANCE,
                merchantConfiguration = MerchantConfiguration2(emptySet(), emptySet()),
                operationResult = OperationResult.Undefined,
                summaryData = null,
                transactionData = null,
                payButtonContext = PayButtonContext.UNKNOWN,
                accessibilityAnimationPaused = false,
                notifications = emptySet(),
                localeConfig = localeConfig,
                workflow = null,
                uiConfiguration = uiConfiguration,
                terminalParameters = parameters,
                currentOfflineBatchAmount = null
            )
        )

        viewModel = PayButtonMviBoundary(
            feature = featureModel,
            mainScope = mainScopeProvider.mainScope,
            viewStateMapper = TransactionCacheHolder(transactionCache)
        )
        viewModelHelper = NotificationBoundary(
            feature = featureModel,
            mainScope = mainScopeProvider.mainScope
        )
        // From here on, setLocale forwards new locales to this holder and the state machine
        // directly.
        _mposBoundary = FeatureHolder(context, featureModel)

        // The locale is already in the initial LocaleConfig. It is also pushed to the holder and
        // sent as a LocaleUpdate event.
        locale?.let {
            mposBoundary.locale = it
            featureModel.send(LocaleUpdate(it))
        }
        // Shares eventFlow with the manager, so the process updates it emits reach the flow that
        // this factory exposes.
        paymentStateHolder = ExecutionProcessManager(
            context = context,
            sdkTransactionMemoryCache = sdkTransactionCache,
            processUpdateFlow = eventFlow,
            localizationServer = LocalizationServer.getInstance(),
            feature = featureModel,
            scope = mainScopeProvider.getMainScope()
        )

        return featureModel
    }

    /**
     * Checks the OS version first (Android 12 is API level S) and then the classpath, throwing
     * IllegalStateException if either check fails.
     */
    fun createTapToPhoneFeature(): TapToPhoneImpl {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isTapToPhoneAvailable()) {
                return TapToPhoneImpl(tapToPhoneProvider)
            } else {
                throw IllegalStateException(
                    "Trying to access Tap to Phone, but the required dependency is not on the classpath. Please add the Tap to Phone dependency to your apps Gradle file."
                )
            }
        } else {
            throw IllegalStateException(
                "Tap to Phone cannot be initiated because the current version of Android OS is outdated and not supported. Please upgrade to Android 12."
            )
        }
    }

    /**
     * Returns the factory itself. Each call rebuilds the service, the provider and the whole
     * feature, replacing the boundaries and holders from any earlier call.
     */
    fun configure(
        providerMode: ProviderMode,
        useBackendOperations: Boolean,
        terminalParameters: AccessoryParameters,
        configuration: UiConfiguration?
    ) = apply {
        this.useBackendOperations = useBackendOperations
        // Applied before the feature is built, so the new UI configuration goes into its initial
        // state.
        configuration?.let { setUiConfiguration(it) }
        backendOperationService = BackendOperationService.create(sdkAuthProvider.authRetrofitBoundary)
        transactionProvider = Mpos.createTransactionProvider(
            context,
            providerMode,
            sdkAuthProvider,
            backendOperationService,
            useBackendOperations
        )
        feature = createFeature(terminalParameters)
    }

    /**
     * Gives the simple class name of the receiver, which at the call sites is the factory itself.
     */
    private fun Any.tagFor(): String = javaClass.simpleName

    companion object {

        /**
         * Passing false to Class.forName only looks each class up and does not initialize it. Both
         * classes must be found, or the ClassNotFoundException makes the result false.
         */
        fun isTapToPhoneAvailable(): Boolean {
            return try {
                Class.forName(
                    "io.mpos.taptophone.TapToPhoneProvider",
                    false,
                    PaybuttonFeatureFactory::class.java.classLoader
                )
                Class.forName(
                    "io.mpos.taptophone.InternalTapToPhoneUiConfiguration",
                    false,
                    PaybuttonFeatureFactory::class.java.classLoader
                )
                true
            } catch (classNotFound: ClassNotFoundException) {
                false
            }
        }
    }
}
