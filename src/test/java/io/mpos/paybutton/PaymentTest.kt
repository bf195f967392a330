package io.mpos.paybutton

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.ExecutionProcess.TransactionExecutionProcess
import io.mpos.paybutton.di.PaybuttonInitProvider
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.provider.ProviderMode
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingProcessStepParameters
import io.mpos.transactions.Currency
import io.mpos.transactions.DccStatus
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A payment from MposUi.createTransactionIntent, through the screens, to its results. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var mposUi: MposUi
    private val scope = CoroutineScope(Dispatchers.IO)

    @Before
    fun activate() {
        // Android creates the library's init provider at app start; Robolectric only when asked.
        Robolectric.setupContentProvider(PaybuttonInitProvider::class.java)
        SimulatedProcessor.clear()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The MOCK family's activator is always activated.
        val activator = MposUiActivator.create(ProviderMode.MOCK, AccessoryParameters.Builder(AccessoryFamily.MOCK).mocked().build())
        mposUi = checkNotNull(activator.activatedMposUi())
    }

    @After
    fun tearDown() {
        scope.cancel()
        SimulatedProcessor.clear()
    }

    @Test
    fun chargeWithTipApplicationCurrencyAndSignatureAnsweredOnScreen() {
        SimulatedProcessor.terminal.applications = listOf(
            ApplicationInformation("VISA CREDIT", "A0000000031010", PaymentDetailsScheme.VISA),
            ApplicationInformation("MAESTRO", "A0000000043060", PaymentDetailsScheme.MAESTRO),
        )
        SimulatedProcessor.terminal.cardCurrency = Currency.USD
        SimulatedProcessor.terminal.requireSignature = true
        val steps = Collections.synchronizedList(mutableListOf<OngoingExecutionProcess>())
        scope.launch { mposUi.ongoingExecutionProcess.collect { steps += it } }

        val tipping = TippingProcessStepParameters(TippingParameters.PercentageChoice(BigDecimal("5"), BigDecimal("10"), BigDecimal("20")))
        val intent = mposUi.createTransactionIntent(
            TransactionParameters.Builder().charge(BigDecimal("10.00"), Currency.EUR).subject("Coffee").build(),
            TransactionProcessParameters.Builder().addStep(tipping).build(),
        )
        val job = Job(compose, intent)

        click(hasText("10") and hasClickAction())               // 10 % tip: 1.00 EUR
        click(hasText("Confirm", substring = true) and hasClickAction())
        click(hasText("MAESTRO") and hasClickAction())
        click(hasText("USD", substring = true) and hasClickAction())
        waitFor(hasContentDescription("Sign here"))
        compose.onNode(hasContentDescription("Sign here")).performTouchInput { swipe(Offset(20f, 20f), Offset(200f, 120f)) }
        click(hasText("Continue") and hasClickAction())

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val completed = mposUi.lastExecution as TransactionExecutionProcess.Completed
        val transaction = completed.transaction
        assertEquals(TransactionStatus.APPROVED, transaction.status)
        assertEquals(BigDecimal("11.00"), transaction.amount)
        assertEquals(Currency.EUR, transaction.currency)
        assertEquals(PaymentDetailsScheme.MAESTRO, transaction.paymentDetails?.scheme)
        assertEquals(DccStatus.APPLIED, transaction.dccDetails?.status)
        assertEquals(Currency.USD, transaction.dccDetails?.convertedCurrency)
        assertEquals(transaction.identifier, mposUi.latestTransaction?.identifier)
        waitUntil { steps.any { it is OngoingExecutionProcess.TransactionExecutionProcess.Completed } }
        assertTrue(steps.toString(), steps.any { it is OngoingExecutionProcess.TransactionExecutionProcess.Ongoing })
    }

    @Test
    fun abortWhileWaitingForTheCardEndsAborted() {
        SimulatedProcessor.terminal.cardPresentationDelayMillis = 60_000
        val job = Job(compose, mposUi.createTransactionIntent(
            TransactionParameters.Builder().charge(BigDecimal("5.00"), Currency.EUR).build()))
        waitUntil { SimulatedProcessor.all().isNotEmpty() }
        idle()
        mposUi.requestAbort()

        assertEquals(Activity.RESULT_CANCELED, job.awaitResult().resultCode)
        val failed = mposUi.lastExecution as TransactionExecutionProcess.Failed
        assertEquals(TransactionExecutionProcess.Failed.ErrorType.OPERATION_CANCELLED, failed.errorType)
        assertEquals(TransactionStatus.ABORTED, SimulatedProcessor.all().single().status)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) { idle(); condition() }

    private fun waitFor(matcher: androidx.compose.ui.test.SemanticsMatcher) =
        waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun click(matcher: androidx.compose.ui.test.SemanticsMatcher) {
        waitFor(matcher)
        compose.onAllNodes(matcher).onFirst().performClick()
    }
}
