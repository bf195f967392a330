/*
 * No-argument callback that hides the software keyboard and then reports a CANCEL user interaction
 * to the event handler.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.ui.platform.SoftwareKeyboardController
import io.mpos.paybutton.internal.boundary.Event
import mpos.android.designsystem.data.LayoutProperties

class KeyboardCancelAction(
    private val controller: SoftwareKeyboardController?,
    private val eventHandler: (Event.UserInteraction) -> Unit,
    private val properties: LayoutProperties
) : () -> Unit {
    override fun invoke() {
        // A null controller only skips hiding, and the cancel event is still sent.
        controller?.hide()
        eventHandler(Event.UserInteraction(UserAction.CANCEL))
    }
}
