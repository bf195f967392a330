package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.CoroutineScope
import mpos.android.designsystem.data.LayoutProperties

/**
 * Coroutine block that hands the captured layout properties to [SnackbarHelper.dismissSnackbar].
 */
internal fun LayoutPropertiesCheckLambda(properties: LayoutProperties): suspend CoroutineScope.() -> Unit = {
    SnackbarHelper.dismissSnackbar(properties, "<this>")
}
