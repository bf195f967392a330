/*
 * Packages the Done handling of a MOTO input screen as a no-argument function object, so it can be
 * used wherever a () -> Unit callback is expected. Each call forwards every captured constructor
 * value, unchanged, to validateAndSubmit.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context

import androidx.compose.runtime.MutableState

import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.data.LayoutProperties

internal class MotoInputDoneAction2(
    private val context: Context,
    private val state: MutableState<String>,
    private val pending: MutableState<Boolean>,
    private val result: MutableState<String>,
    private val screen: ViewState.MotoInputScreen,
    private val onAction: (io.mpos.paybutton.internal.boundary.Event) -> Unit,
    private val properties: LayoutProperties
) : () -> Unit {

    /**
     * The MutableState holders themselves are passed, not their values, so validateAndSubmit reads
     * them as they are at call time rather than at construction.
     */
    override fun invoke() {
        validateAndSubmit(
            context,
            state,
            pending,
            result,
            screen,
            onAction,
            properties
        )
    }
}
