package io.mpos.paybutton

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.provider.ProviderMode
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal

/** Shared setup of the job tests: an activated MposUi on the simulated terminal, and screen steps. */
internal object PaybuttonJobs {

    /** The MOCK terminal family is always activated, so the MposUi is there at once. */
    fun mposUi(configuration: UiConfiguration = UiConfiguration()): MposUi {
        SimulatedProcessor.clear()
        return MposUiActivator.create(
            ProviderMode.MOCK,
            AccessoryParameters.Builder(AccessoryFamily.MOCK).mocked().build(),
            configuration,
        ).activatedMposUi()!!
    }

    fun charge(amount: String, more: TransactionParameters.Builder.() -> Unit = {}): TransactionParameters =
        TransactionParameters.Builder().charge(BigDecimal(amount), Currency.EUR).apply(more).build()

    fun string(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)
}

/** Waits until some node shows [text] (a part of it). */
internal fun ComposeTestRule.awaitText(text: String, timeoutMillis: Long = 15_000) {
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
}

internal fun ComposeTestRule.click(text: String) {
    awaitText(text)
    onAllNodesWithText(text, substring = true)[0].performClick()
}

/** Opens the intent of an MposUi job in its activity and returns the result once it has finished. */
internal class Job(private val compose: ComposeTestRule, intent: Intent) {
    val scenario: ActivityScenario<Activity> = ActivityScenario.launchActivityForResult(intent)
    private var activity: Activity? = null

    init {
        scenario.onActivity { activity = it }
    }

    fun awaitResult(timeoutMillis: Long = 20_000): Instrumentation.ActivityResult {
        compose.waitUntil(timeoutMillis) { activity!!.isFinishing || activity!!.isDestroyed }
        return scenario.result
    }
}
