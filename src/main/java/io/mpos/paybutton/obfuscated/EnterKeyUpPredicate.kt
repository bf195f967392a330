/*
 * Matches only the release of the Enter key, so a key press alone or any other key yields false.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal object EnterKeyUpPredicate : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        event.type == KeyEventType.KeyUp && event.key == Key.Enter
}
