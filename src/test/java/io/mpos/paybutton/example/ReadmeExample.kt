package io.mpos.paybutton.example

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.ExecutionProcess
import io.mpos.paybutton.MposUiActivator
import io.mpos.provider.ProviderMode
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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

        // 1. Activate the terminal with the merchant's one-time code.
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
        val activation = ActivityScenario.launchActivityForResult<Activity>(activator.createActivationIntent(context, "ABCD1234"))
        compose.waitUntil(10_000) { idle(); activator.isActivated() }
        println("activation result: ${activation.result.resultCode}")   // 3010 = RESULT_CODE_ACTIVATION_SUCCESS
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS, activation.result.resultCode)

        // 2. Take a charge of 12.50 EUR.
        val mposUi = activator.activatedMposUi()!!
        val charge = TransactionParameters.Builder().charge(BigDecimal("12.50"), Currency.EUR).subject("Example order").build()
        val payment = ActivityScenario.launchActivityForResult<Activity>(mposUi.createTransactionIntent(charge))

        // 3. The shopper presents the card (the simulated terminal does); wait until the payment screens close.
        compose.waitUntil(10_000) { idle(); mposUi.lastExecution != null }
        println("payment result: ${payment.result.resultCode}")          // -1 = RESULT_OK

        // 4. What MposUi reports.
        val execution = mposUi.lastExecution
        println("lastExecution: $execution")
        println("latestTransaction: ${mposUi.latestTransaction}")
        assertTrue(execution is ExecutionProcess.TransactionExecutionProcess.Completed)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
