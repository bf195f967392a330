/*
 * A suspend function object that, when invoked, sends a SecureInputContinuation event carrying the
 * stored screen coordinates. With null coordinates it does nothing, and the scope is never used.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.internal.boundary.Event
import kotlinx.coroutines.CoroutineScope

internal class SecureInputContinuation(
    private val coordinates: ScreenCoordinates?,
    private val callback: (Event) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinates?.let {
            callback(Event.SecureInputContinuation(it))
        }
    }
}
