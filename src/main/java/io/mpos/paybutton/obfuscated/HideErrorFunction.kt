/*
 * Wraps a LayoutProperties receiver as a no-argument function that dismisses its snackbar, so
 * hiding the error can be passed wherever a () -> Unit is expected.
 */
package io.mpos.paybutton.obfuscated

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.AdaptedFunctionReference

import mpos.android.designsystem.data.LayoutProperties

internal class HideErrorFunction(receiver: Any?) :
    AdaptedFunctionReference(
        0,
        receiver,
        UtilsKt::class.java,
        "hideError",
        "hideError(Lmpos/android/designsystem/data/LayoutProperties;)Lkotlin/Unit;",
        9
    ),
    Function0<Unit> {
    override fun invoke(): Unit {
        SnackbarHelper.dismissSnackbar(receiver as LayoutProperties, "<this>")
    }
}
