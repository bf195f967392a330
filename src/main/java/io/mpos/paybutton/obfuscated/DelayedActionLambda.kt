package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.delay

/**
 * Executes a delayed action after a fixed 3-second delay.
 *
 * The delay is implemented with a coroutine and then invokes the
 * captured callback.
 */
internal class DelayedActionLambda(private val action: () -> Unit) {
    // Waits 3 seconds, then executes the stored action.

    suspend operator fun invoke() {
        // Milliseconds. If the coroutine is cancelled during this wait, action is never called.
        delay(3_000)
        action()
    }

}
