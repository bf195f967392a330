package io.mpos.paybutton

import android.os.Looper
import io.mpos.BuildInformation
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.provider.ProviderMode
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The MposUi an activated MposUiActivator hands out (MOCK terminal: always activated). */
@RunWith(RobolectricTestRunner::class)
class MposUiTest {
    private val terminal = AccessoryParameters.Builder(AccessoryFamily.MOCK).mocked().build()

    /** Polls [actual] (letting the state machine and the main looper run) until it equals [expected]. */
    private fun <T> assertEventually(expected: T, actual: () -> T) {
        val deadline = System.currentTimeMillis() + 5_000
        while (actual() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, actual())
    }

    @Test
    fun activatedMposUiCarriesTheActivatorSettings() {
        val configuration = UiConfiguration(paymentOptions = setOf(UiConfiguration.PaymentOption.CARD, UiConfiguration.PaymentOption.MOTO))
        val activator = MposUiActivator.create(ProviderMode.MOCK, terminal, configuration)
        activator.locale = Locale.GERMANY
        val mposUi = activator.activatedMposUi()!!
        assertSame(mposUi, activator.activatedMposUi())
        assertEventually(configuration.copy(terminalParameters = terminal)) { mposUi.configuration }
        assertEquals(Locale.GERMANY, mposUi.locale)
        assertEquals(BuildInformation.VERSION_NAME, mposUi.version)
        assertTrue(mposUi.isReadyForTransaction)
        assertNotNull(mposUi.transactionModule)
    }

    /** Configuration, locale and theme set later reach the MposUi (and the theme the intents it builds). */
    @Test
    fun settingsChangedLaterApply() {
        val activator = MposUiActivator.create(ProviderMode.MOCK, terminal)
        val mposUi = activator.activatedMposUi()!!
        val configuration = UiConfiguration(
            resultDisplayBehavior = UiConfiguration.ResultDisplayBehavior.SKIP_SUMMARY_SCREEN, terminalParameters = terminal
        )
        mposUi.configuration = configuration
        assertEventually(configuration) { mposUi.configuration }
        mposUi.locale = Locale.FRANCE
        assertEquals(Locale.FRANCE, mposUi.locale)
        activator.locale = Locale.ITALY
        assertEquals(Locale.ITALY, mposUi.locale)
        mposUi.themeRes = android.R.style.Theme_Material
        assertEquals(android.R.style.Theme_Material, mposUi.themeRes)
        assertEquals(
            android.R.style.Theme_Material,
            mposUi.createTransactionSummaryIntent("unknown").getIntExtra("io.mpos.paybutton.THEME_EXTRA", 0)
        )
    }

    @Test
    fun notReadyOnceATransactionIsStarted() {
        val mposUi = PaybuttonJobs.mposUi()
        assertTrue(mposUi.isReadyForTransaction)
        mposUi.createTransactionIntent(PaybuttonJobs.charge("5.00"))
        assertEventually(false) { mposUi.isReadyForTransaction }
    }
}
