package io.mpos.paybutton

import android.content.Intent
import io.mpos.transactionprovider.DeleteStoredConfigurationsListener
import io.mpos.transactionprovider.DeleteStoredTransactionsListener
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.QueryTransactionsListener
import io.mpos.transactionprovider.configuration.SynchronizeConfigurationProcessListener
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.TransactionParameters

/**
 * Provides methods for deferred authorization process of transactions.
 */
public interface DeferredAuthModule {
    /**
     * Initialize an intent of a deferred auth transaction based on the given transaction parameters.
     */
    public fun createTransactionIntent(
        transactionParameters: TransactionParameters,
    ): Intent = createTransactionIntent(transactionParameters, null)

    /**
     * Initialize an intent of a deferred auth transaction based on the given transaction and process parameters.
     */
    public fun createTransactionIntent(
        transactionParameters: TransactionParameters,
        transactionProcessParameters: TransactionProcessParameters?,
    ): Intent = createTransactionIntent(transactionParameters, transactionProcessParameters, null)

    /**
     * Initialize an intent of a deferred auth transaction based on the given transaction, process
     * and account parameters.
     */
    public fun createTransactionIntent(
        transactionParameters: TransactionParameters,
        transactionProcessParameters: TransactionProcessParameters?,
        accountParameters: AccountParameters?,
    ): Intent

    /**
     * Config and settings of offline transactions.
     */
    public var offlineTransactionConfiguration: OfflineTransactionConfiguration

    /**
     * Synchronize any pending updates of the configuration.
     *
     * @param listener the [SynchronizeConfigurationProcessListener] to set up
     */
    public fun synchronizeConfiguration(
        listener: SynchronizeConfigurationProcessListener,
    )

    /**
     * Query already processed transactions on the device.
     */
    public fun queryTransactions(
        filterParameters: FilterParameters,
        includeReceipts: Boolean,
        offset: Int,
        limit: Int,
        listener: QueryTransactionsListener,
    )

    /**
     * Starts transaction summary process to inspect processed transaction details.
     */
   public fun createTransactionSummaryIntent(
       transactionIdentifier: String,
   ): Intent

    /**
     * Delete stored transactions.
     */
    public fun deleteStoredTransactions(deleteStoredTransactionListener: DeleteStoredTransactionsListener)

    /**
     * Delete stored transaction configurations.
     */
    public fun deleteStoredConfigurations(deleteStoredConfigurationsListener: DeleteStoredConfigurationsListener)

    /**
     * Creates an [Intent] for submitting batch of offline transactions.
     * @return [Intent] for [Activity.startActivityForResult] to start offline transactions process
     */
    public fun submitOfflineTransactionBatchIntent(): Intent

    /**
     * Creates an [Intent] for submitting batch of offline transactions and allows retrieving batch result
     * statuses.
     * @param submitTransactionBatchProcessCallback that offers callbacks to retrieve finished or
     * failed batch process statuses.
     * @return [Intent] for [Activity.startActivityForResult] to start offline transactions process
     */
    public fun submitOfflineTransactionBatchIntent(
        submitTransactionBatchProcessCallback: SubmitTransactionBatchProcessCallback?,
    ): Intent
}
