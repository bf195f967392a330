package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.ButtonAction
import io.mpos.paybutton.obfuscated.UIEvent

/**
 * The event carries only the action type, so equal actions give equal events.
 */
internal data class UserInteraction(val actionType: ButtonAction): UIEvent()
