package io.mpos.paybutton.example

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.os.Looper
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.ExecutionProcess
import io.mpos.paybutton.MposUiActivator
import io.mpos.paybutton.di.PaybuttonInitProvider
import io.mpos.provider.ProviderMode
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What an app does: activate a PAX terminal with a one-time code, take a charge of 12.50 EUR, read the result. */
@RunWith(RobolectricTestRunner::class)
class ReadmeExample {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun chargeOnAPaxTerminal() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Android creates the library's init provider when the app starts; Robolectric only when asked.
        Robolectric.setupContentProvider(PaybuttonInitProvider::class.java)
        // The user has granted the app the location permission that payments ask for.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        // 1. Activate the terminal with the merchant's one-time code.
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
        // Launched for a result so its result code can be read once the activity finishes.
        val activation = ActivityScenario.launchActivityForResult<Activity>(activator.createActivationIntent(context, "ABCD1234"))
        println("activation result: ${awaitResult(activation).resultCode}")   // 3010 = RESULT_CODE_ACTIVATION_SUCCESS
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS, activation.result.resultCode)

        // 2. Take a charge of 12.50 EUR.
        val mposUi = activator.activatedMposUi()!!
        val charge = TransactionParameters.Builder().charge(BigDecimal("12.50"), Currency.EUR).subject("Example order").build()
        val payment = ActivityScenario.launchActivityForResult<Activity>(mposUi.createTransactionIntent(charge))

        // 3. The shopper presents the card (the simulated terminal does it); the summary closes the screens.
        compose.waitUntil(20_000) { idle(); compose.onAllNodesWithText("Close").fetchSemanticsNodes().isNotEmpty() }
        // Takes the first "Close" if several match.
        compose.onAllNodesWithText("Close")[0].performClick()
        println("payment result: ${awaitResult(payment).resultCode}")          // -1 = RESULT_OK

        // 4. What MposUi reports.
        val execution = mposUi.lastExecution as ExecutionProcess.TransactionExecutionProcess.Completed
        println("lastExecution: Completed, ${execution.details}")
        val transaction = mposUi.latestTransaction!!
        println("latestTransaction: ${transaction.identifier} ${transaction.type} ${transaction.status} ${transaction.amount} ${transaction.currency}")
        // lastExecution and latestTransaction describe the same transaction.
        assertEquals(transaction.identifier, execution.transaction.identifier)
    }

    /**
     * Moves the paused main looper's clock 50 ms on and runs the tasks then due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Lets the screens run (moving the main looper's clock on) until the activity has finished. */
    private fun awaitResult(scenario: ActivityScenario<Activity>): Instrumentation.ActivityResult {
        var activity: Activity? = null
        // onActivity runs on the main thread and stores the activity, so the !! below finds it
        // set.
        scenario.onActivity { activity = it }
        // Waits for isFinishing, not destruction; the result is set once finish is called.
        compose.waitUntil(20_000) { idle(); activity!!.isFinishing }
        return scenario.result
    }
}
