/*
 * Callback that sets the shared Boolean state to true and then forwards the error message to the
 * wrapped function.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState

class ErrorCallback(
    private val function: (String) -> Unit,
    private val state: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(criticalErrorMessage: String) {
        // The flag is set first, so it already reads true while the wrapped function runs.
        state.value = true
        function(criticalErrorMessage)
    }
}
