package io.mpos.paybutton.internal.boundary

import android.app.Activity
import io.mpos.paybutton.obfuscated.Event

/**
 * Fires when the given [Activity] pauses.
 */
data class OnActivityPaused(val activity: Activity) : Event()
