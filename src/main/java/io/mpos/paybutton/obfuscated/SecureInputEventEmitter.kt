/*
 * Builds a coroutine block that wraps non-null screen coordinates in a SecureInputContinuation
 * event for the callback; null coordinates emit nothing.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.internal.boundary.Event
import kotlinx.coroutines.CoroutineScope

internal fun SecureInputEventEmitter(
    coordinates: ScreenCoordinates?,
    callback: (Event.SecureInputContinuation) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    coordinates?.let { coords ->
        callback(Event.SecureInputContinuation(coords))
    }
}
