package io.mpos.paybutton

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.di.PaybuttonInitProvider
import io.mpos.provider.ProviderMode
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared setup of the job tests: an activated MposUi on the simulated terminal, and screen steps. */
internal object PaybuttonJobs {

    /** The MOCK terminal family is always activated, so the MposUi is there at once. */
    fun mposUi(configuration: UiConfiguration = UiConfiguration()): MposUi {
        // The init provider must exist before the activator is created.
        prepare()
        return MposUiActivator.create(
            ProviderMode.MOCK,
            AccessoryParameters.Builder(AccessoryFamily.MOCK).mocked().build(),
            configuration,
        ).activatedMposUi()!!
    }

    /**
     * What the app process has before a job: the library's init provider created (the system does
     * that from the manifest), a clean simulator, and the location permission that every job asks for.
     */
    private fun prepare() {
        Robolectric.setupContentProvider(PaybuttonInitProvider::class.java)
        // Clears transactions and terminal settings left by an earlier test. PaymentTest relies on
        // this when it reads SimulatedProcessor.all().single().
        SimulatedProcessor.clear()
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * BigDecimal(String) keeps the written scale, so "5.00" has two decimals. The lambda can add
     * builder settings before build().
     */
    fun charge(amount: String, more: TransactionParameters.Builder.() -> Unit = {}): TransactionParameters =
        TransactionParameters.Builder().charge(BigDecimal(amount), Currency.EUR).apply(more).build()

    /** A PAX terminal activated with a valid code through the activation screen (signs the merchant in). */
    fun paxMposUi(compose: ComposeTestRule, configuration: UiConfiguration = UiConfiguration()): MposUi {
        prepare()
        val activator = MposUiActivator.create(
            ProviderMode.MOCK, AccessoryParameters.Builder(AccessoryFamily.PAX).build(), configuration)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val result = Job(compose, activator.createActivationIntent(context, "ABCD1234")).awaitResult()
        // Throws IllegalStateException naming the result code, so a failed activation shows how it
        // ended.
        check(result.resultCode == MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS) { "Activation ended with ${result.resultCode}" }
        return activator.activatedMposUi()!!
    }

    fun string(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)
}

/** Waits until some node shows [text] (a part of it). */
internal fun ComposeTestRule.awaitText(text: String, timeoutMillis: Long = 15_000) {
    // fetchSemanticsNodes only reads the tree; it throws nothing while the text is still missing.
    waitUntil(timeoutMillis) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
}

/** Waits for a clickable node showing exactly [text] (a button, not a title) and clicks it. */
internal fun ComposeTestRule.click(text: String, timeoutMillis: Long = 15_000) {
    // Matching on the click action as well leaves out titles that show the same text.
    val button = hasText(text) and hasClickAction()
    waitUntil(timeoutMillis) { onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
    // The first match is clicked when several are shown.
    onAllNodes(button)[0].performClick()
}

/** Types [keys] into the first text field one key at a time, as a keyboard sends them. */
internal fun ComposeTestRule.typeKeys(keys: String) = keys.forEach { onAllNodes(hasSetTextAction())[0].performTextInput(it.toString()) }

/** Opens the intent of an MposUi job in its activity and returns the result once it has finished. */
internal class Job(private val compose: ComposeTestRule, intent: Intent) {
    /**
     * Launched for a result, so scenario.result is available once the activity finishes.
     */
    val scenario: ActivityScenario<Activity> = ActivityScenario.launchActivityForResult(intent)
    private var activity: Activity? = null

    init {
        // A job that ends at once may have closed its activity already.
        runCatching { scenario.onActivity { activity = it } }
    }

    fun awaitResult(timeoutMillis: Long = 20_000): Instrumentation.ActivityResult {
        // The main looper's clock is moved on as well, for work that the screens delay on it.
        compose.waitUntil(timeoutMillis) {
            // Advances the main looper's clock by 50 ms on each poll, so delayed posts fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity?.let { it.isFinishing || it.isDestroyed } ?: true
        }
        return scenario.result
    }
}
