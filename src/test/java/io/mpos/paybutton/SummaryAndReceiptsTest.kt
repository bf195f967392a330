/*
 * Opens the pay button's summary, receipt, printing, e-mail and card-reading screens under
 * Robolectric, each through an MposUi intent and Job. Each test checks the activity result
 * together with what SimulatedProcessor recorded: refunds, captures, tip adjustments, printed jobs
 * and e-mailed receipts. Every test gets a fresh mposUi with four summary features and a fresh
 * approved 10.00 EUR charge, created straight in the simulator before any screen opens. The
 * summary tests reach their actions through the more-actions button and then confirm on the screen
 * that follows.
 */
package io.mpos.paybutton

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionType
import io.mpos.transactions.receipts.PrintLayout
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The summary of a transaction, its receipts (printed and e-mailed), custom printing and card reading. */
@RunWith(RobolectricTestRunner::class)
class SummaryAndReceiptsTest {

    /**
     * An empty rule: the screens come from the activities that Job starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The four features make refund, capture, customer-receipt printing and tip adjustment
     * available from the summary.
     */
    private val mposUi = PaybuttonJobs.mposUi(
        UiConfiguration(summaryFeatures = setOf(UiConfiguration.SummaryFeature.REFUND_TRANSACTION,
            UiConfiguration.SummaryFeature.CAPTURE_TRANSACTION, UiConfiguration.SummaryFeature.PRINT_CUSTOMER_RECEIPT,
            UiConfiguration.SummaryFeature.ADJUST_TIP))
    )

    /**
     * Built as each test instance is created, so every test has its own approved charge; the cast
     * fails at once if the simulator does not return a success.
     */
    private val charge = (SimulatedProcessor.createApproved(BigDecimal("10.00"), Currency.EUR, TransactionType.CHARGE)
        as SimulatedProcessor.Result.Success).transaction

    /**
     * Refunds 4.00 of the 10.00 charge from its summary, then checks both the refund and what is
     * left on the charge.
     */
    @Test
    fun summaryShowsTheTransactionAndRefundsFromIt() {
        val job = Job(compose, mposUi.createTransactionSummaryIntent(charge.identifier))

        moreActions()
        compose.click(PaybuttonJobs.string(R.string.dui_refund))
        compose.awaitText(PaybuttonJobs.string(R.string.dui_refund_transaction))
        // The refund amount field is cleared first, so the typed digits replace any prefilled
        // amount.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        compose.typeKeys("400")                                   // 4.00 of the 10.00
        // The second tap on Refund confirms the refund screen.
        compose.click(PaybuttonJobs.string(R.string.dui_refund))
        compose.click(PaybuttonJobs.string(R.string.dui_close))

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val refund = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionType.REFUND, refund.type)
        assertEquals(BigDecimal("4.00"), refund.amount)
        // 10.00 charged less 4.00 refunded leaves 6.00 on the original charge.
        assertEquals(BigDecimal("6.00"), SimulatedProcessor.find(charge.identifier)!!.remainingAmount)
    }

    @Test
    fun summaryShowsTheAmountLeftAfterARefund() {
        // The refund is made straight in the simulator before the summary opens, so the screen
        // must show the amount left on the stored charge.
        SimulatedProcessor.refund(charge.identifier, BigDecimal("4.00"), Currency.EUR)
        val job = Job(compose, mposUi.createTransactionSummaryIntent(charge.identifier))

        compose.awaitText("€6.00")                                // 10.00 less the 4.00 refunded
        compose.click(PaybuttonJobs.string(R.string.dui_close))
        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
    }

    /**
     * Captures a 40.00 pre-authorisation, then prints the customer receipt from the summary that
     * follows.
     */
    @Test
    fun summaryCapturesAPreAuthorisationAndPrintsItsReceipt() {
        val preAuth = (SimulatedProcessor.createApproved(BigDecimal("40.00"), Currency.EUR, TransactionType.PREAUTHORIZE)
            as SimulatedProcessor.Result.Success).transaction
        val job = Job(compose, mposUi.createTransactionSummaryIntent(preAuth.identifier))

        moreActions()
        compose.click(PaybuttonJobs.string(R.string.dui_capture))
        compose.awaitText(PaybuttonJobs.string(R.string.dui_capture_transaction))
        // The first Capture tap opened the capture screen; this one confirms it.
        compose.click(PaybuttonJobs.string(R.string.dui_capture))
        compose.click(PaybuttonJobs.string(R.string.dui_print_customer_receipt))   // back on the summary; printing ends the job

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        assertTrue(SimulatedProcessor.find(preAuth.identifier)!!.isCaptured)
        // A receipt's first line is its title, so this checks that exactly one job was printed and
        // that it is the customer receipt.
        assertEquals("CUSTOMER RECEIPT", SimulatedProcessor.printedJobs.single().first())
    }

    /**
     * Marks the charge as tip-adjustable, adds a 1.50 tip from the summary, and checks the new
     * adjusting transaction.
     */
    @Test
    fun summaryAdjustsTheTipOfATipAdjustableCharge() {
        // Set before the summary opens, so the summary offers tip adjustment for this charge.
        charge.details = Transaction.Details(null, null, TipAdjustStatus.ADJUSTABLE)
        val job = Job(compose, mposUi.createTransactionSummaryIntent(charge.identifier))

        moreActions()
        compose.click(PaybuttonJobs.string(R.string.dui_adjust_tip))
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Replacement rather than input, so any prefilled amount in the field is overwritten with
        // 1.50.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("1.50")
        compose.click(PaybuttonJobs.string(R.string.dui_accept))
        compose.click(PaybuttonJobs.string(R.string.dui_close))

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        assertEquals(TipAdjustStatus.ADJUSTED, SimulatedProcessor.find(charge.identifier)!!.details!!.tipAdjustStatus)
        // The adjustment is a separate transaction that refers to the charge, for 10.00 plus the
        // 1.50 tip; single fails unless exactly one such transaction exists.
        assertEquals(BigDecimal("11.50"), SimulatedProcessor.all().single { it.referencedTransactionIdentifier == charge.identifier }.amount)
    }

    /**
     * Prints both receipts one after the other; each result is awaited before the next Job starts.
     */
    @Test
    fun customerAndMerchantReceiptsArePrinted() {
        val customer = Job(compose, mposUi.createPrintCustomerReceiptIntent(charge.identifier, false)).awaitResult()
        // Passing true gives a copy marked as a duplicate, as the assertions show: its first
        // printed line is DUPLICATE and its second is the receipt title.
        val merchant = Job(compose, mposUi.createPrintMerchantReceiptIntent(charge.identifier, true)).awaitResult()

        assertEquals(Activity.RESULT_OK, customer.resultCode)
        assertEquals(Activity.RESULT_OK, merchant.resultCode)
        assertEquals(listOf("CUSTOMER RECEIPT", "DUPLICATE"), SimulatedProcessor.printedJobs.map { it.first() })
        assertEquals("MERCHANT RECEIPT", SimulatedProcessor.printedJobs[1][1])
        // lastExecution holds only the second print.
        assertEquals(ExecutionProcess.PrintExecutionProcess.Completed(ExecutionProcess.PrintExecutionProcess.PrintType.RECEIPT_PRINT),
            mposUi.lastExecution)
    }

    @Test
    fun customLayoutIsPrinted() {
        // The layout's lines go to the printer as one job, in their order, with no title added.
        val result = Job(compose, mposUi.createCustomPrintIntent(PrintLayout("Table 4", "Thank you"))).awaitResult()

        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(listOf(listOf("Table 4", "Thank you")), SimulatedProcessor.printedJobs)
        assertEquals(ExecutionProcess.PrintExecutionProcess.Completed(ExecutionProcess.PrintExecutionProcess.PrintType.CUSTOM_PRINT),
            mposUi.lastExecution)
    }

    /**
     * An invalid address shows an error and sends nothing. After the field is cleared, a valid
     * address is sent and ends the job.
     */
    @Test
    fun emailReceiptIsSentOnlyToAValidAddress() {
        val job = Job(compose, mposUi.createSendEmailReceiptIntent(charge.identifier))

        enterEmail("not-an-address")
        compose.awaitText(PaybuttonJobs.string(R.string.dui_error_invalid_email_address))
        assertTrue(SimulatedProcessor.emailedReceipts.isEmpty())

        // performTextInput adds to the existing text, so the bad address is cleared first.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        enterEmail("shopper@example.com")

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        // Exactly one receipt was sent, for this charge and to the valid address.
        assertEquals(listOf(charge.identifier to "shopper@example.com"), SimulatedProcessor.emailedReceipts)
        assertEquals("shopper@example.com", (mposUi.lastExecution as ExecutionProcess.EmailExecutionProcess.Completed).email)
    }

    /**
     * Reads a card without any payment and checks that the reported number is masked.
     */
    @Test
    fun readCardReportsTheMaskedCardNumber() {
        val result = Job(compose, mposUi.createReadCardIntent()).awaitResult()

        assertEquals(Activity.RESULT_OK, result.resultCode)
        val card = (mposUi.lastExecution as ExecutionProcess.ReadCardExecutionProcess.Completed).cardDetails
        // Six digits, one or more asterisks, then four digits; the number itself is the failure
        // message.
        assertTrue(card.cardNumber, card.cardNumber!!.matches(Regex("\\d{6}\\*+\\d{4}")))
    }

    /**
     * Waits up to 15 seconds for the more-actions button, found by its content description, then
     * taps the first such node.
     */
    private fun moreActions() {
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription(PaybuttonJobs.string(R.string.dui_more_actions)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(PaybuttonJobs.string(R.string.dui_more_actions))[0].performClick()
    }

    /**
     * Types into the first text field and taps send; the caller checks what follows.
     */
    private fun enterEmail(address: String) {
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(address)
        compose.click(PaybuttonJobs.string(R.string.dui_send_receipt))
    }
}
