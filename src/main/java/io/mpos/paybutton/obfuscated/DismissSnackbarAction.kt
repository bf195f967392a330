/*
 * Dismisses the snackbar held in the given layout properties by delegating to SnackbarHelper.
 */
package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.CoroutineScope
import mpos.android.designsystem.data.LayoutProperties

class DismissSnackbarAction(private val layoutProperties: LayoutProperties) {
    operator fun invoke(scope: CoroutineScope) {
        SnackbarHelper.dismissSnackbar(
            layoutProperties = this.layoutProperties,
            property = "<this>"
        )
    }
}
