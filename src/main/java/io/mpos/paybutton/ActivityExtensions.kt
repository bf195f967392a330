/*
 * Sets FLAG_SECURE on the activity's window, so Android keeps its content out of screenshots and
 * non-secure displays.
 */
package io.mpos.paybutton

import android.app.Activity
import android.view.WindowManager

fun Activity.applySecureFlag() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}
