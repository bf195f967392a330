package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.data.LayoutProperties

/**
 * Bound reference to the EBT input screen's `onDone` handler.
 *
 * Invoking it forwards the captured screen state, callbacks and
 * layout properties to [submitEbtInput].
 */
internal class EbtAmountChangeHandler(
    private val context: Context,
    private val state: MutableState<String>,
    private val inputState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val screen: ViewState.EbtInputScreen,
    private val function: (Event) -> Unit,
    private val properties: LayoutProperties,
) : () -> Unit {

    override fun invoke() {
        // Passes the MutableState holders rather than their values, so each call sees the state
        // current at invocation, not at construction.
        submitEbtInput(context, state, inputState, errorState, screen, function, properties)
    }
}
