package io.mpos.paybutton.obfuscated

import androidx.compose.ui.platform.SoftwareKeyboardController
import io.mpos.paybutton.internal.boundary.Event
import mpos.android.designsystem.data.LayoutProperties

/**
 * Cancels the input: hides the software keyboard, if any, and reports a cancel interaction.
 */
internal class OnBackPressed(
    val controller: SoftwareKeyboardController?,
    val callback: (Event.UserInteraction) -> Unit,
    val properties: LayoutProperties
) : () -> Unit {
    override operator fun invoke() {
        // The controller is null when no keyboard is available; hiding still runs before the
        // cancel is reported.
        controller?.hide()
        callback(
            Event.UserInteraction(
                UserAction.CANCEL
            )
        )
    }
}
