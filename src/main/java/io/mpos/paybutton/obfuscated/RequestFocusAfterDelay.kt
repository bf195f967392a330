/*
 * Suspends for 300 milliseconds, then asks the given FocusRequester to take focus.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(requester: FocusRequester) {
    delay(300)
    requester.requestFocus()
}
