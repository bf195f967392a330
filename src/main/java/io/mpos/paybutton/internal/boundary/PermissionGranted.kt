package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Event

/**
 * Carries whether the permission was granted; false means it was not.
 */
data class PermissionGranted(val granted: Boolean) : Event()
