/*
 * Drives the payment state machine that activation builds and checks how it answers events. A
 * start event moves it from Ready into a transaction waiting for permissions, and an event the
 * current state refuses leaves that state as it was. The tests poll the machine's state flow, up
 * to a deadline, rather than reading it right after send. The machine is made lazily on first use,
 * after @Before has set up the init provider.
 */
package io.mpos.paybutton

import io.mpos.paybutton.PaybuttonJobs.charge
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.obfuscated.LocaleUpdate
import io.mpos.paybutton.obfuscated.PayButtonState
import io.mpos.paybutton.obfuscated.PayButtonStateMachine
import io.mpos.paybutton.obfuscated.Ready
import io.mpos.paybutton.obfuscated.StartTransactionEvent
import io.mpos.paybutton.obfuscated.StateTransaction
import io.mpos.paybutton.obfuscated.WaitingForPermissions
import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import io.mpos.paybutton.di.PaybuttonInitProvider
import org.robolectric.RobolectricTestRunner

/** Actions driven through the state machine that activation built (PaybuttonFeatureFactory.createFeature). */
@RunWith(RobolectricTestRunner::class)
class StateMachineTest {

    /** Android starts the library's init provider with the app; Robolectric does not. */
    @Before fun startApp() { Robolectric.setupContentProvider(PaybuttonInitProvider::class.java) }

    /**
     * mposUi() is called only for its effect, with its result dropped, and then the feature is
     * read from the app component.
     */
    private val machine: PayButtonStateMachine by lazy {
        PaybuttonJobs.mposUi()
        DependencyProvider.appComponent.paybuttonProvider.feature
    }

    /**
     * Rereads states.value every 10 ms until done accepts it, or fails after timeoutMillis.
     */
    private fun awaitState(timeoutMillis: Long = 10_000, done: (PayButtonState) -> Boolean): PayButtonState {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done(machine.states.value)) {
            // On timeout, check throws IllegalStateException with the last state seen.
            check(System.currentTimeMillis() < end) { "State not reached: ${machine.states.value}" }
            Thread.sleep(10)
        }
        return machine.states.value
    }

    private fun start(amount: String) = StartTransactionEvent(ParametersWrapper(charge(amount)))

    @Test
    fun aStartedTransactionAsksForThePermissionsOfTheTerminal() {
        // Before any event is sent, the machine must be idle.
        assertTrue(machine.states.value.stateTransaction is Ready)
        machine.send(start("10.00"))
        val state = awaitState { it.stateTransaction is StateTransaction }
        val transaction = state.stateTransaction as StateTransaction
        assertTrue("${transaction.step}", transaction.step is WaitingForPermissions)
        assertEquals(BigDecimal("10.00"), transaction.amount.value)
    }

    @Test
    fun anActionTheCurrentStateRefusesKeepsTheState() {
        machine.send(start("10.00"))
        awaitState { it.stateTransaction is StateTransaction }
        // A second transaction while one runs is refused; the next action still goes through.
        machine.send(start("20.00"))
        // Used as a marker. Once the locale has changed, the refused start sent before it has also
        // been handled, assuming events are handled in order.
        machine.send(LocaleUpdate(Locale.FRANCE))
        val state = awaitState { it.localeConfig.merchantFacingLocale == Locale.FRANCE }
        // The amount is still 10.00, so the second start was not applied.
        assertEquals(BigDecimal("10.00"), (state.stateTransaction as StateTransaction).amount.value)
    }
}
