/*
 * Holds one payment event and, when run, suspends for the given delay, logs the event, then sends
 * it into the scheduler's action channel.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.logger.logDebug
import kotlinx.coroutines.delay

private class ScheduledActionRunner(
        private val delayMillis: Long,
        private val scheduler: ScheduledActionRunner2,
        private val action: PaymentEvent
    ) {
        suspend fun run() {
            delay(delayMillis)
            logDebug { "Executing scheduled action: $action" }
            scheduler.actionChannel.send(action)
        }
    }
