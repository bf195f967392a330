/*
 * A confirm action that holds the Activity it applies to.
 */
package io.mpos.paybutton.obfuscated

import android.app.Activity

data class ResumeActivity(val activity: Activity) : ConfirmAction
