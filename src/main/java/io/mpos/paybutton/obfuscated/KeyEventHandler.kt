package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

/**
 * Routes filtered key events to one of two actions depending on the enabled flag.
 */
internal class KeyEventHandler(
    private val keyEventFilter: (KeyEvent) -> Boolean,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val enabledState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val filterEventResult = keyEventFilter(keyEvent)
        if (filterEventResult) {
            if (enabledState.value) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
        // Returns true for matched events and false for the rest, the same as the filter
        // result.
        return filterEventResult
    }
}
