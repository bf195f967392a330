package io.mpos.paybutton.internal.boundary

import android.app.Activity
import io.mpos.paybutton.obfuscated.Event

/**
 * Fires when the given [Activity] resumes.
 */
data class OnActivityResumed(val activity: Activity) : Event()
