/*
 * Turns the pay button state machine's states into notification view states and sends notification
 * clicks back to it as actions. Each machine state goes through a NotificationFilterCollector,
 * which emits through this flow's collector. Repeated values are dropped, and each result is
 * logged and held as a StateFlow in the main scope.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.feature.MviBoundary
import io.mpos.logger.logInfo
import io.mpos.logger.logVerbose
import io.mpos.paybutton.internal.boundary.NotificationEvent
import io.mpos.paybutton.internal.boundary.NotificationEvent.NotificationClicked
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

internal class NotificationBoundary(
    val feature: PayButtonStateMachine,
    mainScope: CoroutineScope,
) : MviBoundary<NotificationEvent, NotificationViewState> {

    /**
     * The flow is built on first access. With SharingStarted.Lazily, it starts collecting only
     * when the first subscriber arrives, and until then it reports NotificationViewState(null).
     */
    override val viewStates: Flow<NotificationViewState> by lazy {
        feature
            .states
            .transform { state -> NotificationFilterCollector(this, this@NotificationBoundary).emit(state) }
            .distinctUntilChanged()
            .onEach { state -> logVerbose("S") { "$state" } }
            .stateIn(
                scope = mainScope,
                started = SharingStarted.Lazily,
                initialValue = NotificationViewState(null),
            )
    }

    override fun send(notificationEvent: NotificationEvent) {
        when (notificationEvent) {
            is NotificationClicked -> {
                logInfo("NotificationBoundary", "E: $notificationEvent")
                // A click is passed to the state machine unchanged.
                feature.onAction(notificationEvent)
            }
        }
    }

}
