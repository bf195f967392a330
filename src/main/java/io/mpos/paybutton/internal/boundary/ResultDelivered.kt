package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Event

/**
 * Fires when a result has been delivered.
 */
data object ResultDelivered : Event()
