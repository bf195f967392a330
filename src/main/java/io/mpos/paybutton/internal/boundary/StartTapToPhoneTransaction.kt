package io.mpos.paybutton.internal.boundary

import android.app.Activity
import io.mpos.paybutton.obfuscated.UIEvent

/**
 * Holds a strong reference to the Activity for as long as this event object is kept.
 */
internal data class StartTapToPhoneTransaction(val activity: Activity): UIEvent()
