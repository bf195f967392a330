/*
 * Suspending effect that resets the shared text state to an empty string when invoked.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class InputFocusEffect(
    private val state: MutableState<String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.value = ""
    }
}
