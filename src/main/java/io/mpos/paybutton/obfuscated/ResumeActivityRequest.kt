/*
 * Request carrying the Activity to resume; toString prints it as ResumeActivity.
 */
package io.mpos.paybutton.obfuscated

import android.app.Activity

data class ResumeActivityRequest(
    val activity: Activity
) : OfflineBatchRequest() {

    override fun toString(): String = "ResumeActivity(activity=$activity)"
}
