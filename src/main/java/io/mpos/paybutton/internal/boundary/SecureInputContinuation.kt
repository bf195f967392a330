package io.mpos.paybutton.internal.boundary

import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.obfuscated.Event

/**
 * Continues secure input with the given [ScreenCoordinates].
 */
data class SecureInputContinuation(val coordinates: ScreenCoordinates) : Event()
