/*
 * Wraps submitEbtInput as a no-argument function, so the EBT done action can be passed where a ()
 * -> Unit is expected. Each call hands over the captured states, screen, event callback and layout
 * properties unchanged.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.MutableState
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.data.LayoutProperties

/**
 * Forwards the done action of the EBT input to [submitEbtInput].
 */
internal class EbtInputDoneAction(
    private val context: Context,
    private val valueState: MutableState<String>,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val screen: ViewState.EbtInputScreen,
    private val onInput: (UiEvent) -> Unit,
    private val properties: LayoutProperties,
) : () -> Unit {

    override fun invoke() {
        submitEbtInput(
            context,
            valueState,
            showError,
            errorMessage,
            screen,
            onInput,
            properties
        )
    }
}
