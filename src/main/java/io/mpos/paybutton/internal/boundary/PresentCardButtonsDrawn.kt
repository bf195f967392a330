package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.ButtonProperties
import io.mpos.paybutton.obfuscated.Event

/**
 * Fires once the present-card [buttons] have been drawn.
 */
data class PresentCardButtonsDrawn(val buttons: Set<ButtonProperties>) : Event()
