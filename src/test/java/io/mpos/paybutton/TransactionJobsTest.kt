/*
 * Runs the transaction types other than a plain card charge, each through an intent from
 * MposUi.createTransactionIntent. Each test checks MposUi.lastExecution and, where there is one,
 * the record the simulated processor stored. Tests that need no input use completed, while the
 * others go through their screens with step. A charge that a test needs beforehand must be made
 * after the lazy mposUi exists, as approvedCharge ensures. The pay-by-link and wallet tests build
 * their own MposUi.
 */
package io.mpos.paybutton

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.paybutton.PaybuttonJobs.charge
import io.mpos.paybutton.PaybuttonJobs.string
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionWorkflowType
import io.mpos.transactions.parameters.EbtWorkflowConfiguration
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The transaction types besides a card charge, each from MposUi.createTransactionIntent. */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This configuration is passed to every MposUi made in this class.
     */
    private val skipSummary = UiConfiguration(resultDisplayBehavior = UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN)

    /** Made on first use: the first activator of a test decides the terminal family. */
    private val mposUi by lazy { PaybuttonJobs.mposUi(skipSummary) }

    /** Runs a job that needs no input and returns the transaction it completed. */
    private fun completed(parameters: TransactionParameters): Transaction {
        // Starts the intent and waits until its activity returns a result.
        val result = Job(compose, mposUi.createTransactionIntent(parameters)).awaitResult()
        val execution = mposUi.lastExecution
        // The execution must be Completed before the result code is checked; the message shows
        // what was reported instead.
        assertTrue("$execution", execution is ExecutionProcess.TransactionExecutionProcess.Completed)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        return (execution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
    }

    /** An earlier charge, made after the MposUi (whose setup clears the simulator). */
    private fun approvedCharge(amount: String) =
        (mposUi.run { SimulatedProcessor }.createApproved(BigDecimal(amount), Currency.EUR, TransactionType.CHARGE)
            as SimulatedProcessor.Result.Success).transaction

    @Test
    fun refundOfAnEarlierCharge() {
        val original = approvedCharge("10.00")

        val refund = completed(TransactionParameters.Builder().refund(original.identifier).build())

        assertEquals(TransactionType.REFUND, refund.type)
        // compareTo ignores scale, so 10.00 and 10.0 count as equal; equals would not.
        assertEquals(0, BigDecimal("10.00").compareTo(refund.amount))
        // A full refund of 10.00 leaves 10.00 − 10.00 = 0 to refund on the original.
        assertEquals(0, SimulatedProcessor.find(original.identifier)!!.remainingAmount.signum())
    }

    @Test
    fun preAuthorisationIsIncrementedAndCaptured() {
        // Without auto capture, the charge stays authorised but uncaptured.
        val preAuth = completed(charge("20.00") { autoCapture(false) })
        assertEquals(TransactionType.CHARGE, preAuth.type)
        assertTrue(!preAuth.isCaptured)

        // An increment of 5.00 on 20.00, then a capture, must leave 25.00 authorised and captured.
        completed(TransactionParameters.Builder()
            .incrementalAuthorization(preAuth.identifier, BigDecimal("5.00"), Currency.EUR).build())
        completed(TransactionParameters.Builder().capture(preAuth.identifier).build())

        // Reads the simulator's stored record; !! fails the test if the record is missing.
        val stored = SimulatedProcessor.find(preAuth.identifier)!!
        assertTrue(stored.isCaptured)
        assertEquals(0, BigDecimal("25.00").compareTo(stored.authorizedAmount))
    }

    @Test
    fun tipIsAdjustedOnATipAdjustableCharge() {
        // The details are set on the returned transaction before the adjustment runs.
        val original = approvedCharge("10.00").apply { details = Transaction.Details(null, null, TipAdjustStatus.ADJUSTABLE) }

        val adjusted = completed(TransactionParameters.Builder()
            .adjustTip(original.identifier, BigDecimal("2.00"), Currency.EUR).build())

        // 10.00 + 2.00 = 12.00, and the original charge is then marked ADJUSTED.
        assertEquals(0, BigDecimal("12.00").compareTo(adjusted.amount))
        assertEquals(TipAdjustStatus.ADJUSTED, SimulatedProcessor.find(original.identifier)!!.details!!.tipAdjustStatus)
    }

    @Test
    fun motoPaymentWithTheCardDetailsEnteredOnScreen() {
        // MOTO workflow with no extra configuration.
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("15.00") { workflow(TransactionWorkflowType.MOTO, null) }))

        // Picks the mail-order option first.
        compose.click(string(R.string.dui_mail_order))
        step(R.string.dui_enter_pan)                   // typed into the terminal's secure field
        step(R.string.dui_enter_exp_date, "1230")
        step(R.string.dui_enter_cvv)                   // secure field
        step(R.string.dui_enter_postal_code, "10115")
        step(R.string.dui_enter_house_number, "12")
        // The review screen is confirmed with Submit instead of Accept.
        step(R.string.dui_title_review_moto_entries, button = R.string.dui_submit)

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        // The simulator must have stored the charge under the MOTO workflow.
        assertEquals(TransactionWorkflowType.MOTO, SimulatedProcessor.find(transaction.identifier)!!.workflow)
        assertEquals(TransactionStatus.APPROVED, transaction.status)
    }

    @Test
    fun ebtPaymentTakesTheAmountOffTheCardBalance() {
        // EBT workflow with a default EbtWorkflowConfiguration.
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("30.00") { workflow(TransactionWorkflowType.EBT, EbtWorkflowConfiguration()) }))

        step(R.string.dui_enter_pan)                   // secure field
        step(R.string.dui_enter_exp_date, "1230")
        step(R.string.dui_title_review_moto_entries, button = R.string.dui_submit)

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionWorkflowType.EBT, SimulatedProcessor.find(transaction.identifier)!!.workflow)
        // After the 30.00 charge, the expected 470.00 balance implies a card balance of 500.00
        // before the charge.
        assertEquals(0, BigDecimal("470.00").compareTo(transaction.ebtDetails!!.currentBalance))
    }

    @Test
    fun giftCardPaymentTakesTheAmountOffTheCardBalance() {
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("40.00") { workflow(TransactionWorkflowType.GIFT_CARD, null) }))

        step(R.string.dui_enter_pan)                   // secure field
        // A gift card asks for the card number and then its EAN.
        step(R.string.dui_enter_giftcard_ean, "1234")

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionWorkflowType.GIFT_CARD, SimulatedProcessor.find(transaction.identifier)!!.workflow)
        // After the 40.00 charge, 460.00 implies the same 500.00 starting balance as the EBT test.
        assertEquals(0, BigDecimal("460.00").compareTo(transaction.giftCardDetails!!.currentBalance))
    }

    @Test
    fun payByLinkIsPaidByTheShopperWhileTheLinkIsShown() {
        // Pay by link runs on a PAX-terminal MposUi made with this compose rule.
        val mposUi = PaybuttonJobs.paxMposUi(compose, skipSummary)
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("25.00") { workflow(TransactionWorkflowType.PAY_BY_LINK, null) }))

        compose.awaitText(string(R.string.dui_qrcode_instructions))
        // The longer timeout covers the shopper paying while the link is shown, before the summary
        // offers Close.
        compose.click(string(R.string.dui_close), timeoutMillis = 20_000) // the paid invoice's summary

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        // Pay by link reports its own execution type, with the amount and an invoice number that
        // must start with "INV-".
        val paid = mposUi.lastExecution as ExecutionProcess.PayByLinkTransactionExecutionProcess.Completed
        assertEquals(0, BigDecimal("25.00").compareTo(paid.amount))
        assertTrue(paid.invoiceNumber, paid.invoiceNumber.startsWith("INV-"))
    }

    @Test
    fun walletPaymentByScanningTheShoppersQrCode() {
        // Offering card and Alipay makes the Alipay option appear.
        val mposUi = PaybuttonJobs.mposUi(skipSummary.copy(
            paymentOptions = setOf(UiConfiguration.PaymentOption.CARD, UiConfiguration.PaymentOption.ALIPAY)))
        // The camera permission is granted through the shadow so the scanning screen can open.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val job = Job(compose, mposUi.createTransactionIntent(charge("12.00")))

        compose.click(string(R.string.dui_alipay))
        // Waits up to 15 s for any text field to appear.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The QR content is typed into the first field, and the IME action submits it.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("281011234567890123")
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD, SimulatedProcessor.find(transaction.identifier)!!.workflow)
        // The transaction must carry the Alipay scheme under the alternative-payment workflow.
        assertEquals(PaymentDetailsScheme.ALIPAY, transaction.paymentDetails!!.scheme)
    }

    /** Waits for the screen titled [title], types [text] into its field if given, and presses [button]. */
    private fun step(title: Int, text: String? = null, button: Int = R.string.dui_accept) {
        // Only the screen's title is awaited before typing.
        compose.awaitText(string(title))
        // Text goes into the first field that accepts text.
        text?.let { compose.onAllNodes(hasSetTextAction())[0].performTextInput(it) }
        // A secure field is valid only once the terminal has reported the typed length, so the
        // button is pressed again until the screen goes on.
        val deadline = System.currentTimeMillis() + 15_000
        // Loops while the title is still shown, for up to 15 s. Each round clicks the button,
        // sleeps 300 ms of real time and waits for Compose to go idle.
        while (compose.onAllNodesWithText(string(title)).fetchSemanticsNodes().isNotEmpty()) {
            check(System.currentTimeMillis() < deadline) { "The screen '${string(title)}' did not go on" }
            compose.click(string(button))
            Thread.sleep(300)
            compose.waitForIdle()
        }
    }
}
