/*
 * Dismisses whatever snackbar the snackbar state of the given layout properties currently holds.
 */
package io.mpos.paybutton.obfuscated

import mpos.android.designsystem.data.LayoutProperties

object SnackbarHelper {
    fun dismissSnackbar(
        layoutProperties: LayoutProperties,
        property: String
    ) {
        layoutProperties.snackbarState.dismiss()
    }
}
