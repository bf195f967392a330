package io.mpos.paybutton.obfuscated

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Reacts only to the release of the Enter key, so holding or pressing it down does not trigger the
 * callback a second time.
 */
internal class EnterKeyUpListener(private val onEnterKeyUp: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type == KeyEventType.KeyUp && event.key == Key.Enter) {
            onEnterKeyUp.invoke()
            return true
        }
        // Returns false for every other key event, so those key events reach other handlers.
        return false
    }
}
