package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that resets the captured text state to an empty string.
 */
internal fun ClearTextLambda(state: MutableState<String>): suspend CoroutineScope.() -> Unit = {
    state.value = ""
}
