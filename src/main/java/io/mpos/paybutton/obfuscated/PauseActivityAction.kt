package io.mpos.paybutton.obfuscated

import android.app.Activity

/**
 * Signals that an activity was paused.
 *
 * @param activity The activity that was paused.
 */
internal data class PauseActivityAction(val activity: Activity): ConfirmAction {

}
