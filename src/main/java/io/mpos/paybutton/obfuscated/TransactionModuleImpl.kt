/*
 * Implements DeferredAuthModule along two paths. Calls that need the pay button screens send a
 * command to paybuttonProvider.mposBoundary; these are starting a transaction, synchronizing
 * configuration, submitting an offline batch and showing a summary. Apart from
 * synchronizeConfiguration, each of these returns the Intent that the boundary then creates. Query
 * and delete calls go straight to the provider's offline module with their arguments unchanged.
 * The command is always sent before the intent is created, so the caller gets an intent for a
 * command that has already been issued.
 */
package io.mpos.paybutton.obfuscated

import android.content.Intent

import io.mpos.feature.BaseFeature
import io.mpos.paybutton.DeferredAuthModule
import io.mpos.paybutton.OfflineTransactionConfiguration
import io.mpos.paybutton.ParametersWrapper
import io.mpos.paybutton.SubmitTransactionBatchProcessCallback
import io.mpos.transactionprovider.DeleteStoredConfigurationsListener
import io.mpos.transactionprovider.DeleteStoredTransactionsListener
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.QueryTransactionsListener
import io.mpos.transactionprovider.TransactionProvider
import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener
import io.mpos.transactionprovider.offline.OfflineModule
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.TransactionParameters

internal class TransactionModuleImpl(
    provider: TransactionProvider,
    private val paybuttonProvider: PaybuttonFeatureFactory
) : DeferredAuthModule {

    /**
     * Read once at construction and kept for all storage calls.
     */
    private val offlineModule = provider.offlineModule

    override fun createTransactionIntent(
        transactionParameters: TransactionParameters,
        processParameters: TransactionProcessParameters?,
        accountParameters: AccountParameters?
    ): Intent {
        // The boundary is looked up from the factory on every call rather than kept in a field.
        val mposBoundaryAdapter = paybuttonProvider.mposBoundary
        // The command bundles all three parameter sets with the offlineTransactionConfiguration
        // value current at this call.
        mposBoundaryAdapter.sendCommand(
            StartTransactionEvent(
                parameters = ParametersWrapper(
                    transactionParameters,
                    processParameters,
                    accountParameters,
                    true,
                    offlineTransactionConfiguration
                )
            )
        )

        return mposBoundaryAdapter.createIntent()
    }

    /**
     * Starts as a default configuration. A new value applies only to transactions started
     * afterwards, because it is read inside createTransactionIntent.
     */
    override var offlineTransactionConfiguration: OfflineTransactionConfiguration =
        OfflineTransactionConfiguration()

    override fun synchronizeConfiguration(listener: SynchronizeConfigurationProcessListener) {
        val mposBoundaryAdapter = paybuttonProvider.mposBoundary
        // No intent is created here; the listener travels inside the event.
        mposBoundaryAdapter.sendCommand(
            data = SynchronizeConfigurationEvent(
                listener
            )
        )
    }

    override fun queryTransactions(
        filterParameters: FilterParameters,
        sortNewestFirst: Boolean,
        offset: Int,
        limit: Int,
        listener: QueryTransactionsListener
    ) {
        // Answered entirely by the offline module; the boundary is not involved.
        offlineModule.queryTransactions(
            filterParameters,
            sortNewestFirst,
            offset,
            limit,
            listener
        )
    }

    /**
     * The callback may be null, which makes this the same as the no-argument overload below.
     */
    override fun submitOfflineTransactionBatchIntent(transactionBatchCallback: SubmitTransactionBatchProcessCallback?): Intent {
        val mposBoundaryAdapter = paybuttonProvider.mposBoundary
        mposBoundaryAdapter.sendCommand(
            data = SubmitOfflineTransactionBatchCommand(transactionBatchCallback)
        )
        return mposBoundaryAdapter.createIntent()
    }

    override fun submitOfflineTransactionBatchIntent(): Intent {
        val mposBoundaryAdapter = paybuttonProvider.mposBoundary
        mposBoundaryAdapter.sendCommand(
            data = SubmitOfflineTransactionBatchCommand(null)
        )
        return mposBoundaryAdapter.createIntent()
    }

    override fun deleteStoredConfigurations(deleteStoredConfigurationsListener: DeleteStoredConfigurationsListener) {
        offlineModule.deleteStoredConfigurations(deleteStoredConfigurationsListener)
    }

    override fun deleteStoredTransactions(deleteStoredTransactionListener: DeleteStoredTransactionsListener) {
        offlineModule.deleteStoredTransactions(deleteStoredTransactionListener)
    }

    override fun createTransactionSummaryIntent(transactionIdentifier: String): Intent {
        val mposBoundaryAdapter = paybuttonProvider.mposBoundary
        // The identifier is wrapped in GetTransaction2 together with true before the summary
        // intent is created.
        mposBoundaryAdapter.sendCommand(
            data = GetTransaction2(
                transactionIdentifier, true
            )
        )
        return mposBoundaryAdapter.createIntent()
    }
}
