/*
 * Exercises MposUi.offlineModule on the MOCK terminal with the summary screen skipped, so each
 * offline payment finishes its activity without a click. Payments run through Job and their
 * activity. Queries, batch submission, configuration sync and deletes report through callbacks,
 * which complete CompletableFutures that are awaited for at most ten seconds. Each test expects to
 * start with nothing stored, so counts such as a single stored transaction hold per test.
 */
package io.mpos.paybutton

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import io.mpos.errors.MposError
import io.mpos.paybutton.PaybuttonJobs.charge
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.offline.SubmitTransactionsBatchProcessDetails
import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import io.mpos.paybutton.di.PaybuttonInitProvider
import org.robolectric.RobolectricTestRunner

/** MposUi.offlineModule: offline transactions, their batch, configuration sync, queries and deletes. */
@RunWith(RobolectricTestRunner::class)
class OfflineModuleTest {

    /**
     * The rule only drives and waits on the screens of the activities Job launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Android starts the library's init provider with the app; Robolectric does not. */
    @Before fun startApp() { Robolectric.setupContentProvider(PaybuttonInitProvider::class.java) }

    private val skipSummary = UiConfiguration(resultDisplayBehavior = UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN)
    private val mposUi by lazy { PaybuttonJobs.mposUi(skipSummary) }
    /**
     * A getter, read anew from the one MposUi on each use.
     */
    private val offline get() = mposUi.offlineModule

    /**
     * A callback that never fires makes get throw TimeoutException after ten seconds instead of
     * hanging the test.
     */
    private fun <T> CompletableFuture<T>.await(): T = get(10, TimeUnit.SECONDS)

    /** Takes a payment offline through PaybuttonActivity and returns the activity's result code. */
    private fun payOffline(amount: String): Int =
        Job(compose, offline.createTransactionIntent(charge(amount))).awaitResult().resultCode

    private fun stored(): List<Transaction> {
        val result = CompletableFuture<List<Transaction>>()
        // A filter with no criteria, offset 0 and at most 10 results. Null entries in the returned
        // list are dropped.
        offline.queryTransactions(FilterParameters.Builder().build(), true, 0, 10) { _, _, _, _, transactions, _ ->
            result.complete(transactions.filterNotNull())
        }
        return result.await()
    }

    @Test
    fun anOfflinePaymentIsStoredAccepted() {
        assertEquals(Activity.RESULT_OK, payOffline("10.00"))
        val transaction = stored().single()
        // compareTo ignores scale, so the stored amount matches 10.00 however many decimals it
        // carries.
        assertEquals(0, BigDecimal("10.00").compareTo(transaction.amount))
        assertEquals(TransactionStatus.ACCEPTED, transaction.status)
    }

    @Test
    fun aSubmittedBatchReportsTheStoredTransactions() {
        payOffline("10.00")
        payOffline("5.50")
        val result = CompletableFuture<Pair<BatchSubmissionProcess, SubmitTransactionsBatchProcessDetails>>()
        val callback = object : SubmitTransactionBatchProcessCallback {
            override fun onCompleted(batchSubmissionProcess: BatchSubmissionProcess, details: SubmitTransactionsBatchProcessDetails) {
                result.complete(batchSubmissionProcess to details)
            }
        }
        // The batch runs in its own activity. Its result code is not checked, only the outcome the
        // callback delivers.
        Job(compose, offline.submitOfflineTransactionBatchIntent(callback)).awaitResult()
        val (process, details) = result.await()
        assertEquals(BatchSubmissionProcess.Successful, process)
        assertEquals(2, details.transactions.size)
        // Totals are kept per currency: 10.00 + 5.50 = 15.50 EUR. The empty query afterwards shows
        // that submission removed both transactions from the store.
        assertEquals(0, BigDecimal("15.50").compareTo(details.totals[Currency.EUR]))
        assertEquals(emptyList<Transaction>(), stored())
    }

    @Test
    fun configurationSyncReportsSuccess() {
        val result = CompletableFuture<Pair<Boolean, MposError?>>()
        offline.synchronizeConfiguration { success, error -> result.complete(success to error) }
        assertEquals(true to null, result.await())
    }

    @Test
    fun storedTransactionsAndConfigurationsAreDeleted() {
        payOffline("10.00")
        // A sync is awaited first, so exactly one configuration is stored when the delete runs.
        val configuration = CompletableFuture<Boolean>()
        offline.synchronizeConfiguration { success, _ -> configuration.complete(success) }
        configuration.await()
        val transactions = CompletableFuture<Pair<Int, MposError?>>()
        offline.deleteStoredTransactions { count, error -> transactions.complete(count to error) }
        // The count is the number of transactions removed: the one payment made above.
        assertEquals(1 to null, transactions.await())
        assertEquals(emptyList<Transaction>(), stored())
        val configurations = CompletableFuture<Pair<Int, MposError?>>()
        offline.deleteStoredConfigurations { count, error -> configurations.complete(count to error) }
        assertEquals(1 to null, configurations.await())
    }

    @Test
    fun aPaymentThatWouldTakeTheBatchOverItsLimitIsRefused() {
        payOffline("90.00")
        // The limit is set after the 90.00 payment. 90.00 + 10.01 = 100.01 exceeds 100.00 and is
        // refused, while 90.00 + 10.00 = 100.00 is taken, so a batch may reach the limit exactly.
        offline.offlineTransactionConfiguration =
            offline.offlineTransactionConfiguration.copy(maximumTotalAmountForBatch = BigDecimal("100.00"))
        assertNotEquals(Activity.RESULT_OK, payOffline("10.01"))
        assertEquals(1, stored().size)
        // The refusal also shows up as a failed execution in the MposUi's lastExecution.
        assertTrue(mposUi.lastExecution is ExecutionProcess.TransactionExecutionProcess.Failed)
        // Exactly up to the limit is still taken.
        assertEquals(Activity.RESULT_OK, payOffline("10.00"))
        assertEquals(2, stored().size)
    }
}
