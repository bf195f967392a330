package io.mpos.paybutton

import android.content.Intent
import io.mpos.transactionprovider.TransactionModule
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.Transaction
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.TransactionParameters
import io.mpos.transactions.receipts.PrintLayout
import java.util.Locale
import kotlinx.coroutines.flow.Flow

/**
 * The payment UI of an activated SDK, obtained from [MposUiActivator.activatedMposUi].
 *
 * Each `create*Intent` method queues its operation and returns an `Intent` to be started with
 * `startActivityForResult()`; the outcome is reported through [lastExecution] and
 * [ongoingExecutionProcess].
 */
interface MposUi {

    /**
     * Tap to Phone enrollment and merchant information.
     */
    val tapToPhone: TapToPhone

    /**
     * Version of the SDK.
     */
    val version: String

    /**
     * Theme of the payment screens.
     */
    var themeRes: Int

    /**
     * `false` while a transaction is running or pending.
     */
    val isReadyForTransaction: Boolean

    /**
     * The merchant identifier of the activated SDK.
     */
    val merchantIdentifier: String

    /**
     * Transaction operations that need no payment screen (lookup, receipts, force void).
     */
    val transactionModule: TransactionModule

    /**
     * Deferred authorization (offline) transactions.
     */
    val offlineModule: DeferredAuthModule

    /**
     * The UI configuration.
     */
    var configuration: UiConfiguration

    /**
     * The locale for the language and regional settings.
     */
    var locale: Locale

    /**
     * The transaction of the latest operation, `null` if none.
     */
    val latestTransaction: Transaction?

    /**
     * The result of the latest finished operation, `null` if none.
     */
    val lastExecution: ExecutionProcess?

    /**
     * Emits each step of the operations as they run.
     */
    val ongoingExecutionProcess: Flow<OngoingExecutionProcess>

    /**
     * Creates an `Intent` for a transaction based on the given transaction parameters.
     */
    fun createTransactionIntent(
        transactionParameters: TransactionParameters,
    ): Intent = createTransactionIntent(transactionParameters, null)

    /**
     * Creates an `Intent` for a transaction based on the given transaction and process parameters.
     */
    fun createTransactionIntent(
        transactionParameters: TransactionParameters,
        processParameters: TransactionProcessParameters?,
    ): Intent = createTransactionIntent(transactionParameters, processParameters, null)

    /**
     * Creates an `Intent` for a transaction based on the given transaction, process and account
     * parameters.
     */
    fun createTransactionIntent(
        transactionParameters: TransactionParameters,
        processParameters: TransactionProcessParameters?,
        accountParameters: AccountParameters?,
    ): Intent

    /**
     * Creates an `Intent` that shows the summary of the given transaction.
     */
    fun createTransactionSummaryIntent(transactionIdentifier: String): Intent

    /**
     * Creates an Intent that prints the customer receipt of the given transaction; isDuplicate
     * asks for it to be printed as a duplicate.
     */
    fun createPrintCustomerReceiptIntent(transactionIdentifier: String, isDuplicate: Boolean): Intent

    /**
     * Creates an Intent that prints the merchant receipt of the given transaction; isDuplicate
     * asks for it to be printed as a duplicate.
     */
    fun createPrintMerchantReceiptIntent(transactionIdentifier: String, isDuplicate: Boolean): Intent

    /**
     * Creates an Intent that sends the receipt of the given transaction by email.
     */
    fun createSendEmailReceiptIntent(transactionIdentifier: String): Intent

    /**
     * Creates an Intent that prints the given layout, not tied to any transaction.
     */
    fun createCustomPrintIntent(printLayout: PrintLayout): Intent

    /**
     * Creates an Intent that reads a card without running a transaction.
     */
    fun createReadCardIntent(): Intent

    /**
     * Asks the running operation to abort; returns before the abort has taken effect.
     */
    fun requestAbort()

    /**
     * The flag belongs to the whole process, not to one MposUi, and is read when the SDK is
     * configured, so set it before that.
     */
    companion object {
        /**
         * Read when the SDK is configured: with `true` the backend operations are used, also for
         * [transactionModule].
         */
        @JvmStatic
        var useExperimentalFeatures: Boolean = false
    }
}
