/*
 * When run, dismisses the layout's snackbar only if shouldCheck is false, and otherwise does
 * nothing.
 */
package io.mpos.paybutton.obfuscated

import mpos.android.designsystem.data.LayoutProperties

internal class SignatureAutoClearEffect(val shouldCheck: Boolean, val layoutProperties: LayoutProperties) {
    fun run() {
        if(!shouldCheck) {
            layoutProperties.dismissSnackbar()
        }
    }
}
