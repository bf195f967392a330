package io.mpos.paybutton

import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import io.mpos.paybutton.PaybuttonJobs.charge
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

/** The transaction types besides a card charge, each from MposUi.createTransactionIntent. */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val mposUi = PaybuttonJobs.mposUi(
        UiConfiguration(resultDisplayBehavior = UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN)
    )

    /** Runs a job that needs no input and returns the transaction it completed. */
    private fun completed(parameters: TransactionParameters): Transaction {
        val result = Job(compose, mposUi.createTransactionIntent(parameters)).awaitResult()
        val execution = mposUi.lastExecution
        assertTrue("$execution", execution is ExecutionProcess.TransactionExecutionProcess.Completed)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        return (execution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
    }

    private fun approvedCharge(amount: String) =
        (SimulatedProcessor.createApproved(BigDecimal(amount), Currency.EUR, TransactionType.CHARGE)
            as SimulatedProcessor.Result.Success).transaction

    @Test
    fun refundOfAnEarlierCharge() {
        val original = approvedCharge("10.00")

        val refund = completed(TransactionParameters.Builder().refund(original.identifier).build())

        assertEquals(TransactionType.REFUND, refund.type)
        assertEquals(0, BigDecimal("10.00").compareTo(refund.amount))
        assertEquals(0, SimulatedProcessor.find(original.identifier)!!.remainingAmount.signum())
    }

    @Test
    fun preAuthorisationIsIncrementedAndCaptured() {
        val preAuth = completed(charge("20.00") { autoCapture(false) })
        assertEquals(TransactionType.PREAUTHORIZE, preAuth.type)

        completed(TransactionParameters.Builder()
            .incrementalAuthorization(preAuth.identifier, BigDecimal("5.00"), Currency.EUR).build())
        completed(TransactionParameters.Builder().capture(preAuth.identifier).build())

        val stored = SimulatedProcessor.find(preAuth.identifier)!!
        assertTrue(stored.isCaptured)
        assertEquals(0, BigDecimal("25.00").compareTo(stored.authorizedAmount))
    }

    @Test
    fun tipIsAdjustedOnATipAdjustableCharge() {
        val original = approvedCharge("10.00").apply { details = Transaction.Details(null, null, TipAdjustStatus.ADJUSTABLE) }

        val adjusted = completed(TransactionParameters.Builder()
            .adjustTip(original.identifier, BigDecimal("2.00"), Currency.EUR).build())

        assertEquals(0, BigDecimal("12.00").compareTo(adjusted.amount))
        assertEquals(TipAdjustStatus.ADJUSTED, SimulatedProcessor.find(original.identifier)!!.details!!.tipAdjustStatus)
    }

    @Test
    fun motoPaymentWithTheCardDetailsEnteredOnScreen() {
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("15.00") { workflow(TransactionWorkflowType.MOTO, null) }))

        compose.click(PaybuttonJobs.string(R.string.dui_mail_order))
        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // card number: typed into the terminal's secure field
        enterAndContinue("1230")                                      // expiry date
        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // CVV: secure field
        enterAndContinue("10115")                                     // postal code
        enterAndContinue("12")                                        // house number
        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // review

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionWorkflowType.MOTO, transaction.workflow)
        assertEquals(TransactionStatus.APPROVED, transaction.status)
    }

    @Test
    fun ebtPaymentTakesTheAmountOffTheCardBalance() {
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("30.00") { workflow(TransactionWorkflowType.EBT, EbtWorkflowConfiguration()) }))

        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // card number: secure field
        enterAndContinue("1230")                                      // expiry date
        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // review

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionWorkflowType.EBT, transaction.workflow)
        assertEquals(0, BigDecimal("470.00").compareTo(transaction.ebtDetails!!.balance))
    }

    @Test
    fun giftCardPaymentTakesTheAmountOffTheCardBalance() {
        val job = Job(compose, mposUi.createTransactionIntent(
            charge("40.00") { workflow(TransactionWorkflowType.GIFT_CARD, null) }))

        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // card number: secure field
        compose.click(PaybuttonJobs.string(R.string.dui_accept)) // extended account number

        assertEquals(Activity.RESULT_OK, job.awaitResult().resultCode)
        val transaction = (mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed).transaction
        assertEquals(TransactionWorkflowType.GIFT_CARD, transaction.workflow)
        assertEquals(0, BigDecimal("460.00").compareTo(transaction.giftCardDetails!!.balance))
    }

    private fun enterAndContinue(text: String) {
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(text)
        compose.click(PaybuttonJobs.string(R.string.dui_accept))
    }
}
