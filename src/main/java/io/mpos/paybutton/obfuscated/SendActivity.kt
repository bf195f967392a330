/*
 * Wraps an Android Activity in a data class implementing ConfirmAction.
 */
package io.mpos.paybutton.obfuscated

import android.app.Activity

data class SendActivity internal constructor(val activity: Activity) : ConfirmAction
