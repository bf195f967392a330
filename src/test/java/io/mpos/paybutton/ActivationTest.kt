/*
 * Drives activation end to end under Robolectric. Each test creates an MposUiActivator, launches
 * one of its activation intents through Job, and steps through the Compose screens by their
 * visible texts and tags. It then checks the activity's result code together with isActivated and
 * activatedMposUi. The success paths differ by family: Tap to Phone passes a device choice, while
 * PAX reaches an Enrollment Complete screen that closes itself after its timer. The migration
 * tests skip the screens, activate through AdAppMigration and read tokens from TokenProvider.
 */
package io.mpos.paybutton

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.visa.auth.TokenResult
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.activation.AdAppMigration
import io.mpos.provider.ProviderMode
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.Before
import io.mpos.paybutton.di.PaybuttonInitProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Activation from MposUiActivator through the activation activities, on the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
@OptIn(InternalDefaultUiApi::class)
class ActivationTest {
    /**
     * The rule hosts no content of its own. Each Job launches its own activity, and the rule only
     * finds, drives and waits on the Compose nodes that activity shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application context, from which every activation intent here is built, since no activity
     * exists before the Job starts.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Android starts the library's init provider with the process; Robolectric only on demand. */
    @Before
    fun startProcess() {
        Robolectric.setupContentProvider(PaybuttonInitProvider::class.java)
    }

    /** Starts activation for [family], with [otp] given or (null) typed on screen when [typed] is set. */
    private fun activation(family: AccessoryFamily, otp: String?, typed: String? = null): Pair<MposUiActivator, Job> {
        // ProviderMode.TEST with an unmocked family, so the activator starts out not activated (as
        // notActivatedBeforeActivation checks), unlike the MOCK family.
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(family).build())
        // A non-null otp is passed into the intent. With null, the intent carries no code and the
        // screen asks for one. Job launches the activity immediately.
        val job = Job(compose, otp?.let { activator.createActivationIntent(context, it) } ?: activator.createActivationIntent(context))
        // Only Tap to Phone gets this step: one second on the Compose clock moves past the device
        // check before any screen is looked for.
        if (family == AccessoryFamily.TAP_TO_PHONE) compose.mainClock.advanceTimeBy(1_000) // device check
        // typed may be empty: refusedTypedCodeOffersRetryAndClose sends "" this way to reach the
        // refusal.
        if (typed != null) {
            compose.awaitText("Activation code")
            compose.onNodeWithTag("VTextInput_activationCode").performTextInput(typed)
            // hasClickAction picks the button, not another node showing the same text.
            compose.onNode(hasText("Activate device") and hasClickAction()).performClick()
        }
        return activator to job
    }

    /**
     * Success requires four things: the success result code, a merchant name extra beginning with
     * "Merchant ", isActivated true and an MposUi handed out. The !! fails the test when the name
     * extra is missing.
     */
    private fun assertActivatedBy(activator: MposUiActivator, job: Job) {
        val result = job.awaitResult()
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS, result.resultCode)
        assertTrue(result.resultData.getStringExtra(MposUiActivator.RESULT_EXTRA_MERCHANT_NAME)!!.startsWith("Merchant "))
        assertTrue(activator.isActivated())
        assertNotNull(activator.activatedMposUi())
    }

    @Test
    fun tapToPhoneWithGivenCode() {
        val (activator, job) = activation(AccessoryFamily.TAP_TO_PHONE, "ABCD1234")
        // Tap to Phone then asks for a device choice. Picking New device and continuing ends the
        // job with success.
        compose.click("New device")
        compose.click("Continue")
        assertActivatedBy(activator, job)
    }

    @Test
    fun tapToPhoneWithCodeEnteredOnScreen() {
        // The same flow, except the code reaches activation through the text field instead of the
        // intent.
        val (activator, job) = activation(AccessoryFamily.TAP_TO_PHONE, null, typed = "ABCD1234")
        compose.click("New device")
        compose.click("Continue")
        assertActivatedBy(activator, job)
    }

    /** Also: an activator created later (the app's next start) finds the activation. */
    @Test
    fun paxWithGivenCode() {
        val (activator, job) = activation(AccessoryFamily.PAX, "ABCD1234")
        // PAX shows Enrollment Complete. Advancing 3.5 s passes its 3 s timer, so the screen
        // closes itself and the result arrives without a click.
        compose.awaitText("Enrollment Complete")
        compose.mainClock.advanceTimeBy(3_500)
        assertActivatedBy(activator, job)
        // A fresh activator for the same family must report the same merchant, so the activation
        // outlives the activator that made it.
        val restarted = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
        assertEquals(activator.activatedMposUi()!!.merchantIdentifier, restarted.activatedMposUi()!!.merchantIdentifier)
    }

    @Test
    fun paxWithScannedCode() {
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
        val job = Job(compose, activator.createActivationIntentWithQrCode(context))
        // The scan screen has two nodes labelled Scan code. The code is typed into the editable
        // one, and the click goes to the clickable one that !hasSetTextAction keeps apart from the
        // field.
        compose.awaitText("Scan QR code")
        compose.onNode(hasSetTextAction() and hasText("Scan code")).performTextInput("ABCD1234")
        compose.onNode(hasClickAction() and hasText("Scan code") and !hasSetTextAction()).performClick()
        compose.awaitText("Enrollment Complete")
        compose.mainClock.advanceTimeBy(3_500)
        assertActivatedBy(activator, job)
    }

    @Test
    fun paxWithCodeEnteredOnScreen() {
        val (activator, job) = activation(AccessoryFamily.PAX, null, typed = "ABCD1234")
        compose.awaitText("Enrollment Complete")
        compose.mainClock.advanceTimeBy(3_500)
        assertActivatedBy(activator, job)
    }

    @Test
    fun notActivatedBeforeActivation() {
        // No activation has run in this test, so a fresh TEST-mode activator reports none and
        // hands out no MposUi.
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.TAP_TO_PHONE).build())
        assertFalse(activator.isActivated())
        assertNull(activator.activatedMposUi())
    }

    /** A typed code outside printable ASCII is flagged in the field and cannot be sent. */
    @Test
    fun malformedTypedCodeIsFlaggedAndCannotBeSent() {
        // The result is never awaited: the test ends on the open screen.
        activation(AccessoryFamily.PAX, null)
        compose.awaitText("Activation code")
        // The space in this input must raise the invalid-characters message while the code is
        // typed.
        compose.onNodeWithTag("VTextInput_activationCode").performTextInput("ABC 1234")
        compose.awaitText("The activation code contains invalid characters.")
        // The button stays in the tree but disabled, so the code cannot be sent.
        compose.onNode(hasText("Activate device") and hasClickAction()).assertIsNotEnabled()
    }

    /** An empty typed code shows "Activation failed"; Retry asks again, Close ends with 3011. */
    @Test
    fun refusedTypedCodeOffersRetryAndClose() {
        // An empty typed code is sent and refused. Because the code was typed, the failure screen
        // offers Retry.
        val (activator, job) = activation(AccessoryFamily.TAP_TO_PHONE, null, typed = "")
        compose.awaitText("Activation failed")
        compose.click("Retry")
        compose.awaitText("Activation code")
        // After Retry the field is typed into again. SHORT is refused as well, and Close then ends
        // the job with the failed code.
        compose.onNodeWithTag("VTextInput_activationCode").performTextInput("SHORT")
        compose.onNode(hasText("Activate device") and hasClickAction()).performClick()
        compose.click("Close")
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_FAILED, job.awaitResult().resultCode)
        assertFalse(activator.isActivated())
    }

    /** Cancelling the Tap to Phone device choice ends the activation with 3011. */
    @Test
    fun cancelledDeviceChoiceEndsWithFailure() {
        val (activator, job) = activation(AccessoryFamily.TAP_TO_PHONE, "ABCD1234")
        compose.awaitText("New device")
        // Cancel on the device-choice screen returns the failed code and leaves the device not
        // activated.
        compose.click("Cancel")
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_FAILED, job.awaitResult().resultCode)
        assertFalse(activator.isActivated())
    }

    /**
     * A refused given code cannot be typed again: the error closes itself with 3011. The second
     * activator, for another family in the same process, must get its own family's activation.
     */
    @Test
    fun refusedGivenCodeEndsWithFailure() {
        // Both families run in one process, so the second activator is created after the first one
        // has failed. The family name labels any failing assertion.
        for (family in listOf(AccessoryFamily.PAX, AccessoryFamily.TAP_TO_PHONE)) {
            val (activator, job) = activation(family, "bad")
            compose.awaitText("Activation failed")
            // There is no Retry for a given code: advancing 3.5 s lets the failure screen close
            // itself after its 3 s timer.
            compose.mainClock.advanceTimeBy(3_500)
            assertEquals("$family", MposUiActivator.RESULT_CODE_ACTIVATION_FAILED, job.awaitResult().resultCode)
            assertFalse(activator.isActivated())
        }
    }

    /** Close ends either result screen at once (the clock is held, so their 3 s timer cannot); no animation shows its file name. */
    @Test
    fun closeEndsResultScreensBeforeTheirTimer() {
        // One accepted and one refused code, each paired with the title of the result screen it
        // leads to and the result code expected after Close.
        for ((code, title, resultCode) in listOf(
            Triple("Zx4!pQ9w", "Enrollment Complete", MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS),
            Triple("NINECHARS", "Activation failed", MposUiActivator.RESULT_CODE_ACTIVATION_FAILED),
        )) {
            val (_, job) = activation(AccessoryFamily.PAX, code)
            compose.awaitText(title)
            // The substring match catches dui_ anywhere in the text of any node.
            compose.onAllNodesWithText("dui_", substring = true).assertCountEquals(0)
            // With autoAdvance off, the clock stays still and the 3 s timer cannot fire, so only
            // Close can end the screen. One frame lets the click take effect.
            compose.mainClock.autoAdvance = false
            compose.click("Close")
            compose.mainClock.advanceTimeByFrame()
            // The code labels the assertion, showing which round failed.
            assertEquals(code, resultCode, job.awaitResult().resultCode)
            // Restored so the next round's awaitText and timers run on a moving clock.
            compose.mainClock.autoAdvance = true
        }
    }

    /** Back leaves the activation with 3011. */
    @Test
    fun backCancelsActivation() {
        val (_, job) = activation(AccessoryFamily.PAX, null)
        compose.awaitText("Activation code")
        // Back goes through the activity's OnBackPressedDispatcher inside onActivity, on the main
        // thread. The cast is needed because the scenario is typed as Activity.
        job.scenario.onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_FAILED, job.awaitResult().resultCode)
    }

    /** AdAppMigration signs in with the old credentials; TokenProvider then signs tokens for that merchant. */
    @Test
    fun migratedCredentialsActivateAndSignTokens() = runBlocking {
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
        // Before migration no merchant is signed in, so TokenProvider can make no token.
        assertTrue(TokenProvider().getToken() is TokenResult.Failure)
        // Migration signs in as merchant-42 with no screen, and the activator created earlier then
        // reports activated.
        AdAppMigration().migrateCredentials("merchant-42", "secret", ProviderMode.TEST)
        assertTrue(activator.isActivated())
        assertEquals("merchant-42", activator.activatedMposUi()!!.merchantIdentifier)
        val token = (TokenProvider().getToken() as TokenResult.Success).token
        // The token is read as a JWT: its second dot-separated part is base64url-encoded JSON,
        // whose sub claim must name the merchant.
        val claims = JSONObject(String(Base64.getUrlDecoder().decode(token.split(".")[1])))
        assertEquals("merchant-42", claims.getString("sub"))
    }

    /** Refused old credentials leave the device not activated and without tokens. */
    @Test
    fun refusedMigrationLeavesDeviceNotActivated() = runBlocking {
        val activator = MposUiActivator.create(ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.PAX).build())
        // An empty secret is refused, so neither activation state nor tokens change.
        AdAppMigration().migrateCredentials("merchant-42", "", ProviderMode.TEST)
        assertFalse(activator.isActivated())
        assertTrue(TokenProvider().getToken() is TokenResult.Failure)
    }
}
