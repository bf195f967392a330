/*
 * Implements the public MposUi entry point on top of a feature factory. Most calls send an event
 * to the boundary's feature. Each create-intent method sends its request event and then builds an
 * intent from the same boundary. Settings such as theme, locale and UI configuration are read from
 * and written to that factory and its boundary. Offline mode changes only which transaction module
 * is returned.
 */
package io.mpos.paybutton.obfuscated

import android.content.Intent
import io.mpos.BuildInformation
import io.mpos.accessories.AccessoryFamily
import io.mpos.feature.getCurrentState
import io.mpos.paybutton.DeferredAuthModule
import io.mpos.paybutton.ExecutionProcess
import io.mpos.paybutton.MposUi
import io.mpos.paybutton.OngoingExecutionProcess
import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.TapToPhone
import io.mpos.paybutton.UiConfiguration
import io.mpos.transactionprovider.TransactionModule
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.Transaction
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.TransactionParameters
import io.mpos.transactions.receipts.PrintLayout
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

class PaybuttonMposUi(
    private val paybuttonProvider: PaybuttonFeatureFactory,
    private val deferredAuthModule: DeferredAuthModule,
    private val offlineMode: Boolean
) : MposUi {

    /**
     * The factory is given the feature state's current UI configuration before
     * getTransactionProvider is called, so the provider is fetched after that configuration is
     * applied.
     */
    private val transactionProvider: TransactionProvider =
        paybuttonProvider.apply {
            val params = mposBoundary.feature.getCurrentState().uiConfiguration
            setUiConfiguration(params)
        }.getTransactionProvider()

    /**
     * Kept as a separate Lazy so the Tap to Phone feature is created on the first read of
     * tapToPhone and then reused for every later read.
     */
    private val tapToPhoneLazy = lazy {
        paybuttonProvider.createTapToPhoneFeature()
    }
    override val tapToPhone: TapToPhone by tapToPhoneLazy

    override val version: String = BuildInformation.VERSION_NAME

    override var themeRes: Int
        get() = paybuttonProvider.mposBoundary.themeRes
        set(id) {
            paybuttonProvider.mposBoundary.themeRes = id
        }

    /**
     * Ready unless the transaction state is a StateTransaction or PreparingForTransaction; any
     * other state, including null, counts as ready.
     */
    override val isReadyForTransaction: Boolean
        get() = paybuttonProvider.mposBoundary.run {
            val stateTransaction = feature.states.value.stateTransaction
            stateTransaction !is StateTransaction
                && stateTransaction !is PreparingForTransaction
        }

    override val merchantIdentifier: String
        get() = transactionProvider.merchantIdentifier

    /**
     * In offline mode every read builds a new NetworkClientHolder with its own CoroutineScope on
     * the Default dispatcher; otherwise the provider's module is returned and a null module throws
     * NullPointerException.
     */
    override val transactionModule: TransactionModule
        get() {
            return if (offlineMode) NetworkClientHolder(
                paybuttonProvider.backendOperationService,
                CoroutineScope(Dispatchers.Default),
            ) else transactionProvider.transactionModule!!
        }

    override val offlineModule: DeferredAuthModule
        get() = deferredAuthModule

    /**
     * A new feature is built only when the accessory family changes and one side is TAP_TO_PHONE.
     * For example, an existing TAP_TO_PHONE with a different new family gives differing values and
     * a set containing TAP_TO_PHONE, so createFeature runs. TAP_TO_PHONE to TAP_TO_PHONE, or a
     * change between two other families, keeps the feature.
     */
    override var configuration: UiConfiguration
        get() = paybuttonProvider.mposBoundary.feature.getCurrentState().uiConfiguration
        set(value) {
            value.terminalParameters?.let { terminalParameters ->
                val provider = paybuttonProvider
                val newValue = terminalParameters.accessoryFamily
                val existingValue =
                    provider.feature.getCurrentState().terminalParameters.accessoryFamily
                val involvesTapToPhone = setOf(newValue, existingValue).contains(
                    AccessoryFamily.TAP_TO_PHONE
                )
                // Switching to or from Tap to Phone needs a new feature instance
                val newTerminalParametersRequiresNewMposInstance =
                    newValue != existingValue && involvesTapToPhone
                if (newTerminalParametersRequiresNewMposInstance) {
                    provider.feature = provider.createFeature(terminalParameters)
                }
            }
            // This runs even when terminalParameters is null: the configuration goes to the
            // factory and is then sent as an event to the boundary feature.
            paybuttonProvider.setUiConfiguration(value)
            paybuttonProvider.mposBoundary.feature.send(
                SetUiConfiguration(value)
            )
        }

    /**
     * The getter reads the boundary's locale, while the setter goes through the factory's
     * setLocale rather than writing the boundary directly.
     */
    override var locale: Locale
        get() = paybuttonProvider.mposBoundary.locale
        set(value) {
            paybuttonProvider.setLocale(value)
        }

    override val latestTransaction: Transaction?
        get() = paybuttonProvider.paymentStateHolder.transaction
    override val lastExecution: ExecutionProcess?
        get() = paybuttonProvider.paymentStateHolder.executionProcess
    /**
     * Keeps only OngoingExecutionProcess events from the factory's event flow and drops all other
     * event types.
     */
    override val ongoingExecutionProcess: Flow<OngoingExecutionProcess>
        get() = paybuttonProvider.eventFlow.filterIsInstance()

    /**
     * Sends the start event to the boundary feature before creating the intent, so the feature has
     * already received the request when the intent is returned.
     */
    override fun createTransactionIntent(
        transactionParameters: TransactionParameters,
        processParameters: TransactionProcessParameters?,
        accountParameters: AccountParameters?
    ): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        mposBoundary.feature.send(
            StartTransactionEvent(
                ParametersWrapper(
                    transactionParameters, processParameters, accountParameters, false, null
                )
            )
        )
        return mposBoundary.createIntent()
    }

    /**
     * Follows the same order as the other intent builders: GetTransaction2 is sent for the
     * identifier, then the intent is created.
     */
    override fun createTransactionSummaryIntent(transactionIdentifier: String): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        val feature = mposBoundary.feature
        feature.send(
            GetTransaction2(
                transactionIdentifier, false
            )
        )
        return mposBoundary.createIntent()
    }

    override fun createPrintCustomerReceiptIntent(
        transactionIdentifier: String,
        isDuplicate: Boolean
    ): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        mposBoundary.feature.send(
            PrintCustomerReceipt(transactionIdentifier, isDuplicate)
        )
        return mposBoundary.createIntent()
    }

    override fun createPrintMerchantReceiptIntent(
        transactionIdentifier: String,
        isDuplicate: Boolean
    ): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        mposBoundary.feature.send(
            PrintMerchantReceipt(transactionIdentifier, isDuplicate)
        )
        return mposBoundary.createIntent()
    }

    override fun createSendEmailReceiptIntent(transactionIdentifier: String): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        mposBoundary.feature.send(
            SendCustomerEmailReceipt(transactionIdentifier)
        )
        return mposBoundary.createIntent()
    }

    override fun createCustomPrintIntent(printLayout: PrintLayout): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        mposBoundary.feature.send(
            CustomPrint(printLayout)
        )
        val createIntent = mposBoundary.createIntent()
        return createIntent
    }

    /**
     * ReadCard2 is a shared instance with no parameters, so each call sends the same event object.
     */
    override fun createReadCardIntent(): Intent {
        val mposBoundary = paybuttonProvider.mposBoundary
        mposBoundary.feature.send(
            ReadCard2.INSTANCE
        )
        return mposBoundary.createIntent()
    }

    /**
     * Only sends the abort event to the feature; no intent is created or returned.
     */
    override fun requestAbort() {
        paybuttonProvider.mposBoundary.feature.send(RequestAbort)
    }
}
