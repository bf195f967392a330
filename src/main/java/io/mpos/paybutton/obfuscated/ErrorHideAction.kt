/*
 * Callback that sets the shared error flag to false, hiding the error.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState

internal class ErrorHideAction(
    private val errorState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        errorState.value = false
    }
}
