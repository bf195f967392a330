/*
 * Checks the MposUi that an activated MposUiActivator hands out. It must reflect the activator's
 * configuration, locale and theme, and settings changed later must reach it. Its transactionModule
 * must find a transaction recorded by SimulatedProcessor, and it must stop being ready once a
 * transaction starts. Configuration changes arrive asynchronously, so they are polled with
 * assertEventually instead of being asserted at once.
 */
package io.mpos.paybutton

import android.os.Looper
import io.mpos.BuildInformation
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.activation.AdAppMigration
import io.mpos.provider.ProviderMode
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionType
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Before
import io.mpos.paybutton.di.PaybuttonInitProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The MposUi an activated MposUiActivator hands out (MOCK terminal: always activated). */
@RunWith(RobolectricTestRunner::class)
class MposUiTest {
    /**
     * Passed to create and also expected back inside the MposUi's configuration as
     * terminalParameters.
     */
    private val terminal = AccessoryParameters.Builder(AccessoryFamily.MOCK).mocked().build()

    /** Android starts the library's init provider with the process; Robolectric only on demand. */
    @Before
    fun startProcess() {
        Robolectric.setupContentProvider(PaybuttonInitProvider::class.java)
    }

    /** Polls [actual] (letting the state machine and the main looper run) until it equals [expected]. */
    private fun <T> assertEventually(expected: T, actual: () -> T) {
        // Five seconds of wall time, checked every 10 ms. Each round idles the main looper so that
        // posted work runs. Past the deadline, the final assertEquals fails with the last value
        // read.
        val deadline = System.currentTimeMillis() + 5_000
        while (actual() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, actual())
    }

    @Test
    fun activatedMposUiCarriesTheActivatorSettings() {
        val configuration = UiConfiguration(paymentOptions = setOf(UiConfiguration.PaymentOption.CARD, UiConfiguration.PaymentOption.MOTO))
        val activator = MposUiActivator.create(ProviderMode.MOCK, terminal, configuration)
        activator.locale = Locale.GERMANY
        val mposUi = activator.activatedMposUi()!!
        // A second call returns the very same instance.
        assertSame(mposUi, activator.activatedMposUi())
        // The expected value is the given configuration with terminalParameters filled in from the
        // activator's terminal. It arrives asynchronously, hence the poll.
        assertEventually(configuration.copy(terminalParameters = terminal)) { mposUi.configuration }
        assertEquals(Locale.GERMANY, mposUi.locale)
        assertEquals(BuildInformation.VERSION_NAME, mposUi.version)
        assertTrue(mposUi.isReadyForTransaction)
        assertNotNull(mposUi.transactionModule)
    }

    /** Configuration, locale and theme set later reach the MposUi (and the theme the intents it builds). */
    @Test
    fun settingsChangedLaterApply() {
        val activator = MposUiActivator.create(ProviderMode.MOCK, terminal)
        val mposUi = activator.activatedMposUi()!!
        val configuration = UiConfiguration(
            resultDisplayBehavior = UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN, terminalParameters = terminal
        )
        // The new configuration appears only after it has been processed, hence the poll. Locale
        // and theme, by contrast, read back immediately.
        mposUi.configuration = configuration
        assertEventually(configuration) { mposUi.configuration }
        mposUi.locale = Locale.FRANCE
        assertEquals(Locale.FRANCE, mposUi.locale)
        // A locale set on the activator afterwards replaces the one set on the MposUi: the last
        // write wins.
        activator.locale = Locale.ITALY
        assertEquals(Locale.ITALY, mposUi.locale)
        mposUi.themeRes = android.R.style.Theme_Material
        assertEquals(android.R.style.Theme_Material, mposUi.themeRes)
        // Intents the MposUi builds carry themeRes under this extra. The default 0 would show that
        // the extra is missing.
        assertEquals(
            android.R.style.Theme_Material,
            mposUi.createTransactionSummaryIntent("unknown").getIntExtra("io.mpos.paybutton.THEME_EXTRA", 0)
        )
    }

    /** transactionModule looks transactions up through the SDK, or the backend with experimental features. */
    @OptIn(InternalDefaultUiApi::class)
    @Test
    fun transactionModuleLooksUpTransactions() {
        // useExperimentalFeatures is a global flag. The finally resets it even when an assertion
        // fails, so later rounds and tests start with it off.
        for (experimental in listOf(false, true)) {
            MposUi.useExperimentalFeatures = experimental
            try {
                // a PAX terminal signed in by migrated credentials: the backend answers signed-in merchants only
                val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
                runBlocking { AdAppMigration().migrateCredentials("merchant-7", "secret", ProviderMode.TEST) }
                val mposUi = activator.activatedMposUi()!!
                // The approved transaction exists only in the simulator, and its identifier is
                // what the lookup must return.
                val approved = SimulatedProcessor.createApproved(BigDecimal("3.00"), Currency.EUR, TransactionType.CHARGE)
                val identifier = (approved as SimulatedProcessor.Result.Success).transaction.identifier
                val found = CompletableFuture<Transaction?>()
                mposUi.transactionModule.lookupTransaction(identifier) { _, transaction, _ -> found.complete(transaction) }
                // get waits up to 5 s for the callback. A null transaction makes ?.identifier
                // null, and the message names the flag value of the failing round.
                assertEquals("experimental=$experimental", identifier, found.get(5, TimeUnit.SECONDS)?.identifier)
            } finally {
                MposUi.useExperimentalFeatures = false
            }
        }
    }

    @Test
    fun notReadyOnceATransactionIsStarted() {
        // A MOCK-terminal MposUi is ready immediately. Just creating the transaction intent,
        // without launching it, is expected to end readiness.
        val mposUi = PaybuttonJobs.mposUi()
        assertTrue(mposUi.isReadyForTransaction)
        mposUi.createTransactionIntent(PaybuttonJobs.charge("5.00"))
        assertEventually(false) { mposUi.isReadyForTransaction }
    }
}
