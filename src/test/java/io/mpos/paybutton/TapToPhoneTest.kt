/*
 * Activates Tap to Phone in TEST mode through the activation intent, driving the screens with the
 * Compose rule. It then checks the resulting MposUi's tapToPhone. One test covers the stored
 * configuration, enrolment under a typed serial number, the merchant information, and that a fresh
 * activator finds the same enrolment. The other enrols again from the app, once under a new serial
 * number and once under the first one.
 */
package io.mpos.paybutton

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.provider.ProviderMode
import io.mpos.taptophone.MerchantInformation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.Before
import io.mpos.paybutton.di.PaybuttonInitProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MposUi.tapToPhone after a Tap to Phone activation: enrolment, merchant information, configuration. */
@RunWith(RobolectricTestRunner::class)
class TapToPhoneTest {
    /**
     * The empty rule launches no activity itself; the activation job starts the activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Android starts the library's init provider with the process; Robolectric only on demand. */
    @Before
    fun startProcess() {
        // The init provider must be set up before activation, which uses the library.
        Robolectric.setupContentProvider(PaybuttonInitProvider::class.java)
    }

    /** Activates Tap to Phone with [configuration] (typing [serialNumber] when asked) and returns the MposUi and merchant name. */
    private fun activated(configuration: TapToPhoneConfiguration, serialNumber: String? = null): Pair<MposUi, String> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The activator uses a default UiConfiguration, the Tap to Phone accessory family and the
        // configuration under test.
        val activator = MposUiActivator.create(
            ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.TAP_TO_PHONE).build(), UiConfiguration(), configuration
        )
        val job = Job(compose, activator.createActivationIntent(context, "ABCD1234"))
        compose.mainClock.advanceTimeBy(1_000) // device check
        // Only tests passing a serial number expect the serial-number screen.
        if (serialNumber != null) {
            compose.awaitText("Serial number")
            // The field is found as the node that accepts text and shows "Serial number".
            compose.onNode(hasSetTextAction() and hasText("Serial number")).performTextInput(serialNumber)
            compose.click("Continue")
        }
        val result = job.awaitResult()
        // Any other result code fails the test here, before the !! below can throw.
        assertEquals(MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS, result.resultCode)
        // A missing activated MposUi or merchant-name extra ends the test with a
        // NullPointerException.
        return activator.activatedMposUi()!! to result.resultData.getStringExtra(MposUiActivator.RESULT_EXTRA_MERCHANT_NAME)!!
    }

    /** A typed serial number without confirmation screen enrols the device under that number. */
    @Test
    fun manualSerialNumberEnrolsThatDevice() {
        // Manual serial-number input, with the confirmation screen skipped.
        val configuration = TapToPhoneConfiguration(SerialNumberInputMethod.MANUAL_INPUT, ConfirmationScreenOption.SKIP)
        val (mposUi, merchantName) = activated(configuration, "SN-0042")
        val tapToPhone = mposUi.tapToPhone
        // The configuration is handed back unchanged.
        assertEquals(configuration, tapToPhone.tapToPhoneConfiguration)
        assertTrue(tapToPhone.isDeviceEnrolled())
        // The expected information combines the MposUi's merchant identifier, the merchant name
        // from the activation result and the typed serial number.
        val information = MerchantInformation(mposUi.merchantIdentifier, merchantName, "SN-0042")
        assertEquals(information, tapToPhone.getMerchantInformation())
        // the app's next start: a new activator finds the enrolled device
        val restarted = MposUiActivator.create(
            ProviderMode.TEST, AccessoryParameters.Builder(AccessoryFamily.TAP_TO_PHONE).build(), UiConfiguration(), configuration
        )
        // A new activator with the same arguments must report the same information as the first.
        assertEquals(information, restarted.activatedMposUi()!!.tapToPhone.getMerchantInformation())
    }

    /** enrollDevice enrols under a new serial number, a re-enrolment intent under the one given. */
    @Test
    fun enrolAgainFromTheApp() {
        // The serial number is assigned automatically, and only the MposUi is taken from the pair.
        val (mposUi) = activated(TapToPhoneConfiguration(SerialNumberInputMethod.AUTO_ASSIGN_NEW_SERIAL_NUMBER, ConfirmationScreenOption.SKIP))
        val tapToPhone = mposUi.tapToPhone
        // This is the serial number assigned at activation.
        val first = tapToPhone.getMerchantInformation()!!.serialNumber
        // A plain activity is set up to host the start-for-result call.
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The request code 7 must reach the activity that enrollDevice starts, and the serial
        // number must then differ from the first.
        tapToPhone.enrollDevice(app, 7)
        assertEquals(7, shadowOf(app).nextStartedActivityForResult.requestCode)
        assertNotEquals(first, tapToPhone.getMerchantInformation()!!.serialNumber)

        // Re-enrolment under the first serial number is expected to finish with RESULT_OK.
        val scenario = ActivityScenario.launchActivityForResult<Activity>(tapToPhone.getReEnrollDeviceIntent(app, first))
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // first() takes the flow's current value, which must carry the first serial number again
        // and report the device as enrolled.
        assertEquals(first, runBlocking { tapToPhone.merchantInformationFlow().first() }!!.serialNumber)
        assertTrue(runBlocking { tapToPhone.deviceEnrolledFlow().first() })
    }
}
