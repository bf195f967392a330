/*
 * Delays one PaymentEvent at a time and then delivers it through a channel that is read as a flow.
 * The runner tracks at most one pending job: schedule cancels any pending job before launching the
 * new one, and cancel drops the pending job. Each job's completion handler clears the reference
 * only if it still points at that job, so a replaced job that finishes late cannot erase its
 * successor.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.logger.logDebug
import io.mpos.logger.logWarn
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

internal class ScheduledActionRunner2(private val scope: CoroutineScope) {
    private var scheduledJob: Job? = null

    /**
     * The channel has default rendezvous capacity, so send suspends until a collector takes the
     * event.
     */
    internal val actionChannel = Channel<PaymentEvent>()
    /**
     * consumeAsFlow allows only one collection; collecting a second time throws
     * IllegalStateException.
     */
    val actionFlow: Flow<PaymentEvent> = actionChannel.consumeAsFlow()

    fun schedule(delayMillis: Long, action: PaymentEvent) {
        scheduledJob?.also {
            logDebug { replacingMessage(delayMillis, action) }
            it.cancel()
        }

        logDebug { schedulingMessage(delayMillis, action) }
        // Cancelling during the delay, or while send is suspended, drops the action without
        // delivering it.
        val job = scope.launch {
            delay(delayMillis)
            actionChannel.send(action)
        }
        scheduledJob = job
        job.invokeOnCompletion { error -> onActionFinished(job = job, action = action, error = error) }
    }

    fun cancel() {
        val job = scheduledJob
        if (job == null) {
            logDebug { cancelRequestedMessage() }
            return
        }

        logDebug { cancellingMessage() }
        scheduledJob = null
        job.cancel()
    }

    private fun onActionFinished(job: Job, action: PaymentEvent, error: Throwable?) {
        // The identity check keeps the newer job tracked when a replaced job completes after
        // schedule has swapped it out.
        if (scheduledJob === job) {
            scheduledJob = null
        }

        // kotlinx coroutine cancellation uses java.util.concurrent.CancellationException, so a
        // cancelled job matches this branch and is logged at debug level, not as a warning.
        when (error) {
            null -> logDebug { completedMessage(action) }
            is CancellationException -> logDebug { cancelledMessage(action) }
            else -> logWarn(error) { failedMessage(action, error) }
        }
    }

    private fun replacingMessage(delayMillis: Long, action: PaymentEvent): String {
        return "Replacing scheduled action with new action in ${delayMillis}ms: $action"
    }

    private fun schedulingMessage(delayMillis: Long, action: PaymentEvent): String {
        return "Scheduling action in ${delayMillis}ms: $action"
    }

    private fun cancelRequestedMessage(): String {
        return "Cancel requested but no scheduled action is active"
    }

    private fun cancellingMessage(): String {
        return "Cancelling scheduled action"
    }

    private fun completedMessage(action: PaymentEvent): String {
        return "Scheduled action completed: $action"
    }

    private fun cancelledMessage(action: PaymentEvent): String {
        return "Scheduled action cancelled: $action"
    }

    private fun failedMessage(action: PaymentEvent, error: Throwable): String {
        return "Scheduled action failed: $action, error=${error.message}"
    }
}
