/*
 * Drives whole payments through the pay button's Compose screens under Robolectric. Each test sets
 * up the shared SimulatedProcessor terminal, builds an intent with MposUi.createTransactionIntent
 * and opens it through Job. It then answers the screens by clicking and typing, and checks the
 * activity result and the transaction that mposUi.lastExecution reports. Every screen action goes
 * through click, waitFor or waitUntil, which poll the semantics tree while advancing the main
 * looper, so each action first waits for its node to appear. Two tests also collect
 * mposUi.ongoingExecutionProcess on a background scope to see the reported steps, and tearDown
 * cancels that scope and clears SimulatedProcessor so no state crosses into the next test.
 */
package io.mpos.paybutton

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.RenderNode
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertContentDescriptionEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasStateDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ApplicationProvider
import io.mpos.paybutton.ExecutionProcess.TransactionExecutionProcess
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingProcessStepParameters
import io.mpos.transactions.Currency
import io.mpos.transactions.DccStatus
import io.mpos.transactions.TransactionStatus
import java.math.BigDecimal
import java.time.Duration
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mpos.android.designsystem.constant.StepperState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas

/** A payment from MposUi.createTransactionIntent, through the screens, to its results. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PaymentTest.RenderNodeSkippingCanvas::class]) // the signature pad's drawing is saved as an image
class PaymentTest {

    /**
     * An empty rule starts no activity of its own; each test opens its screen through Job with an
     * intent, and the rule reaches the Compose content that activity shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs the collectors of ongoingExecutionProcess off the test thread, so a collect that never
     * ends does not block the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        // Stops any collector still running, so it cannot append to the list of a finished test.
        scope.cancel()
        // The terminal settings the tests change (applications, card currency, signature, card
        // delay) sit on the shared SimulatedProcessor object, so they are reset before the next
        // test runs.
        SimulatedProcessor.clear()
    }

    /**
     * Charges 10.00 with a 10 % tip, so 11.00 in all. The terminal has two applications, a USD
     * card and a signature requirement, so the screens ask in turn for the application, the
     * currency and the signature, and each answer is checked on the finished transaction.
     */
    @Test
    fun chargeWithTipApplicationCurrencyAndSignatureAnsweredOnScreen() {
        val mposUi = PaybuttonJobs.mposUi()
        // With more than one application the simulated terminal asks which one to use; with a
        // single one it would not ask.
        SimulatedProcessor.terminal.applications = listOf(
            ApplicationInformation("VISA CREDIT", "A0000000031010", PaymentDetailsScheme.VISA),
            ApplicationInformation("MAESTRO", "A0000000043060", PaymentDetailsScheme.MAESTRO),
        )
        // A card currency unlike the charge's EUR makes the process offer a currency conversion.
        SimulatedProcessor.terminal.cardCurrency = Currency.USD
        // In the simulated process this makes the card be read by chip (ICC), so a signature is
        // asked for after approval.
        SimulatedProcessor.terminal.requireSignature = true
        // The IO collector writes to this list while the test thread reads it, so the list is
        // synchronised.
        val steps = Collections.synchronizedList(mutableListOf<OngoingExecutionProcess>())
        scope.launch { mposUi.ongoingExecutionProcess.collect { steps += it } }
        // Three percentage tiles, 5, 10 and 20, each showing the total it would charge.
        val tipping = TippingProcessStepParameters(TippingParameters.PercentageChoice(BigDecimal("5"), BigDecimal("10"), BigDecimal("20")))

        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("10.00"),
            TransactionProcessParameters.Builder().addStep(tipping).build()))
        click(hasText("10") and hasText("€11.00") and hasClickAction())   // a tip of 10 %, 11.00 in all
        click(hasText("Accept") and hasClickAction())
        // Picks the second of the two applications, so the scheme check below shows the choice was
        // used rather than a default.
        click(hasText("MAESTRO") and hasClickAction())
        // The conversion offer shows the converted amount in USD; a substring match finds the
        // option whose text contains the currency code.
        click(hasText("USD", substring = true) and hasClickAction())
        // The signature pad appears only after the card is processed, so the test waits for its
        // drawing area before swiping on it.
        waitFor(hasTestTag("VCanvas_drawArea"))
        // A left-to-right swipe across the middle leaves one stroke on the pad.
        compose.onNode(hasTestTag("VCanvas_drawArea")).performTouchInput { swipe(centerLeft, centerRight) }
        job.scenario.onActivity { drawFrame(it.window.decorView) }   // the pad records its strokes when drawn
        // Submits the drawn signature to the process.
        click(hasText(PaybuttonJobs.string(R.string.dui_label_continue)) and hasClickAction())
        click(hasText("Close") and hasClickAction())              // the summary of the approved payment

        // Read after the summary is closed; an approved payment ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        // The cast fails the test with a ClassCastException if the last execution is anything
        // other than a completed transaction.
        val transaction = (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionStatus.APPROVED, transaction.status)   // an empty signature is declined
        // The amount stays in EUR and includes the tip (10.00 plus 10 % is 11.00); the conversion
        // is kept apart in dccDetails.
        assertEquals(BigDecimal("11.00"), transaction.amount)
        assertEquals(PaymentDetailsScheme.MAESTRO, transaction.paymentDetails?.scheme)
        // APPLIED because the USD option was chosen; choosing the EUR amount would record the
        // offer as DECLINED.
        assertEquals(DccStatus.APPLIED, transaction.dccDetails?.status)
        assertEquals(Currency.USD, transaction.dccDetails?.convertedCurrency)
        // The same transaction is also kept as the latest one on mposUi.
        assertEquals(transaction.identifier, mposUi.latestTransaction?.identifier)
        // The Completed step may reach the collector after the result, so the test waits for it
        // instead of checking at once.
        waitUntil { steps.any { it is OngoingExecutionProcess.TransactionExecutionProcess.Completed } }
    }

    /**
     * A custom tip above the 25 % cap is refused on the screen. A lower tip is then typed in and
     * charged on top of 57.00.
     */
    @Test
    fun customTipTypedOnTheScreenIsCharged() {
        val mposUi = PaybuttonJobs.mposUi()
        // The cap sits on the custom part of the percentage choice: 25 % of 57.00 is 14.25.
        val tipping = TippingProcessStepParameters(TippingParameters.PercentageChoice(BigDecimal("10"), BigDecimal("15"), BigDecimal("20"),
            TippingParameters.BasicTippingParameters.Normal(maxTipPercentage = BigDecimal("25"))))

        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("57.00"),
            TransactionProcessParameters.Builder().addStep(tipping).build()))
        // Opens the field for typing a tip amount instead of picking a tile.
        click(hasText(PaybuttonJobs.string(R.string.dui_custom_tip_amount_button)) and hasClickAction())
        // The text field appears once the custom tip screen is shown.
        waitFor(hasSetTextAction())
        compose.typeKeys("20.00")                                 // above 25 %: refused on the screen
        click(hasText("Accept") and hasClickAction())
        // Accept does not leave the screen here; the message names the cap in euros.
        waitFor(hasText("The tip cannot be more than €14.25.", substring = true))
        // Five presses remove the five characters of 20.00, which leaves the field empty for the
        // new amount.
        repeat(5) { backspace() }
        // 6.50 is within the 14.25 cap.
        compose.typeKeys("6.50")
        click(hasText("Accept") and hasClickAction())
        click(hasText("Close") and hasClickAction())              // the summary of the approved payment

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        // 57.00 plus the 6.50 tip is 63.50.
        assertEquals(BigDecimal("63.50"), (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction.amount)
    }

    /**
     * With tax in the metadata, the tip percentage is taken from the amount before tax, yet the
     * tile shows the full total.
     */
    @Test
    @Config(qualifiers = "h760dp") // on Robolectric's 470dp screen the tax row leaves the tip tiles no height
    fun tipTileShowsTheTotalOfATaxedAmount() {
        val mposUi = PaybuttonJobs.mposUi()
        val tipping = TippingProcessStepParameters(TippingParameters.PercentageChoice(BigDecimal("10"), BigDecimal("15"), BigDecimal("20")))

        // The metadata key tax is the tax included in the 10.00; the simulated process turns it
        // into the transaction's tax details.
        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("10.00") { metadata(mapOf("tax" to "1.00")) },
            TransactionProcessParameters.Builder().addStep(tipping).build()))
        click(hasText("10") and hasText("€10.90") and hasClickAction())   // 10 % of the 9.00 before tax
        click(hasText("Accept") and hasClickAction())
        click(hasText("Close") and hasClickAction())

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        // The charge is the 10.00 with tax plus the 0.90 tip, so 10.90, not the 11.00 that a tip
        // on the taxed amount would give.
        assertEquals(BigDecimal("10.90"), (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction.amount)
    }

    /**
     * A fixed 10 % tip needs no choice: the confirmation only shows the amounts and waits for
     * Accept.
     */
    @Test
    fun fixedTipConfirmationShowsTheTotalOfATaxedAmount() {
        val mposUi = PaybuttonJobs.mposUi()
        val tipping = TippingProcessStepParameters(TippingParameters.Fixed(BigDecimal("10")))

        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("10.00") { metadata(mapOf("tax" to "1.00")) },
            TransactionProcessParameters.Builder().addStep(tipping).build()))
        waitFor(hasText("€9.00"))                                 // the amount before tax
        waitFor(hasText("€10.90"))                                // with the tip and the tax
        click(hasText("Accept") and hasClickAction())
        click(hasText("Close") and hasClickAction())

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        // Same total as a chosen 10 % tile: 9.00 before tax, a 0.90 tip, 10.90 charged.
        assertEquals(BigDecimal("10.90"), (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction.amount)
    }

    /**
     * Choosing no tip leaves the 26.50 unchanged, even though a suggested 2.00 is offered.
     */
    @Test
    fun noTipChargesTheBareAmount() {
        val mposUi = PaybuttonJobs.mposUi()
        // Normal tipping shows a field prefilled with the suggested amount, which the next test
        // deletes.
        val tipping = TippingProcessStepParameters(TippingParameters.BasicTippingParameters.Normal(suggestedAmount = BigDecimal("2.00")))

        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("26.50"),
            TransactionProcessParameters.Builder().addStep(tipping).build()))
        click(hasText(PaybuttonJobs.string(R.string.dui_no_tip)) and hasClickAction())
        click(hasText("Close") and hasClickAction())

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        assertEquals(BigDecimal("26.50"), (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction.amount)
    }

    /**
     * Deleting the prefilled tip until the field is empty counts as no tip, not as an error.
     */
    @Test
    fun emptiedTipFieldAddsNoTip() {
        val mposUi = PaybuttonJobs.mposUi()
        val tipping = TippingProcessStepParameters(TippingParameters.BasicTippingParameters.Normal(suggestedAmount = BigDecimal("2.00")))

        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("26.50"),
            TransactionProcessParameters.Builder().addStep(tipping).build()))
        waitFor(hasSetTextAction())
        repeat(4) { backspace() }                                 // the suggested 2.00 taken away key by key
        click(hasText("Accept") and hasClickAction())
        click(hasText("Close") and hasClickAction())

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        assertEquals(BigDecimal("26.50"), (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction.amount)
    }

    /**
     * With no active network the payment shows the no-connection notice, and closing it still ends
     * the activity with RESULT_OK.
     */
    @Test
    fun paymentWithoutNetworkShowsTheNoConnectionNotice() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric's shadow ConnectivityManager then reports no active network to any code that
        // asks.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val mposUi = PaybuttonJobs.mposUi()

        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("5.00")))
        waitFor(hasText(PaybuttonJobs.string(R.string.dui_notification_no_connection)))
        click(hasText("Close") and hasClickAction())

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
    }

    /**
     * Aborts while the card is awaited. The activity is cancelled, while the transaction still
     * completes with status ABORTED.
     */
    @Test
    fun abortWhileWaitingForTheCardEndsAborted() {
        val mposUi = PaybuttonJobs.mposUi()
        // Keeps the simulated card wait open for a minute, far longer than the test needs to
        // abort.
        SimulatedProcessor.terminal.cardPresentationDelayMillis = 60_000
        val steps = Collections.synchronizedList(mutableListOf<OngoingExecutionProcess>())
        scope.launch { mposUi.ongoingExecutionProcess.collect { steps += it } }
        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("5.00")))
        // The process's own message is reported while the card is awaited.
        waitUntil { steps.toList().any { it is OngoingExecutionProcess.TransactionExecutionProcess.Ongoing && "Present card" in it.details } }
        // Called only after the Present card step is reported, so the abort lands while the card
        // is awaited and not before the transaction exists.
        mposUi.requestAbort()
        click(hasText("Close") and hasClickAction())              // the summary of the aborted payment

        // An aborted payment gives RESULT_CANCELED, unlike the approved ones above.
        assertEquals(Activity.RESULT_CANCELED, job.awaitResult().resultCode)
        // The process ran to its end: it reports the transaction, which the abort left ABORTED.
        val transaction = (mposUi.lastExecution as TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionStatus.ABORTED, transaction.status)
        // Exactly one transaction was stored in the simulator, and it is the one reported.
        assertEquals(SimulatedProcessor.all().single().identifier, transaction.identifier)
    }

    /**
     * While the card is awaited, the stepper shows the ready state and the tap-or-insert animation
     * carries its content description.
     */
    @Test
    fun cardAwaitedShowsTheReaderReadyAndNamesTheAnimation() {
        val mposUi = PaybuttonJobs.mposUi()
        SimulatedProcessor.terminal.cardPresentationDelayMillis = 60_000
        val job = Job(compose, mposUi.createTransactionIntent(PaybuttonJobs.charge("5.00")))

        waitFor(hasText("Present card"))
        compose.onNode(hasStateDescription(StepperState.READY.name), useUnmergedTree = true).assertExists()   // not shown as failed
        compose.onNode(hasTestTag("insert_tap_card_animation"), useUnmergedTree = true)
            .assertContentDescriptionEquals("dui pax a920 tap or insert")
        // Aborts and closes, so the job ends with a result instead of the card wait running on.
        mposUi.requestAbort()
        click(hasText("Close") and hasClickAction())
        assertEquals(Activity.RESULT_CANCELED, job.awaitResult().resultCode)
    }

    /**
     * Removes the last character of the one editable field by replacing its text with all but that
     * character, as a backspace key would. On an empty field the text stays empty. onNode fails if
     * more than one editable field is on screen.
     */
    private fun backspace() = compose.onNode(hasSetTextAction()).run {
        performTextReplacement(fetchSemanticsNode().config[SemanticsProperties.EditableText].text.dropLast(1))
    }

    /** Robolectric lays the window out but draws no frames: this draws one, as the device would. */
    private fun drawFrame(view: View) = RenderNode("frame").run {
        // The render node only supplies a recording canvas of the view's size. What it records is
        // thrown away; what matters is that the view tree runs its draw code.
        setPosition(0, 0, view.width, view.height)
        // Drawing the whole decor view also draws the Compose content, with the signature pad
        // inside it.
        view.draw(beginRecording())
        endRecording()
    }

    /**
     * Each poll first advances the main looper by 50 ms, so posted work, animations and delays
     * move on. If the condition is still false after 10 seconds, compose.waitUntil fails the test
     * with a timeout.
     */
    private fun waitUntil(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /**
     * Uses onAllNodes so that no match, or several matches, only means waiting longer rather than
     * an assertion failure.
     */
    private fun waitFor(matcher: SemanticsMatcher) = waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for a matching node, then clicks the first one, since more than one node may match.
     */
    private fun click(matcher: SemanticsMatcher) {
        waitFor(matcher)
        compose.onAllNodes(matcher).onFirst().performClick()
    }

    /** Robolectric's software canvas, taking the render nodes of Compose's layers (it leaves them out of the image). */
    @Implements(Canvas::class)
    class RenderNodeSkippingCanvas : ShadowLegacyCanvas() {
        /**
         * Robolectric calls this instead of Canvas.drawRenderNode for every test in this class,
         * because the class-level Config registers the shadow; the call does nothing.
         */
        @Implementation
        protected fun drawRenderNode(renderNode: RenderNode) = Unit
    }
}
