/*
 * Wraps an Android Activity as an OfflineBatchRequest value, compared by that activity.
 */
package io.mpos.paybutton.obfuscated

import android.app.Activity

internal data class PauseActivity(val activity: Activity): OfflineBatchRequest()
