/*
 * Renders the buttons of a pre-transaction warning screen as selectable items and maps clicks to
 * accept or cancel events. Each item's click handler is remembered with onEvent as its key, so it
 * is recreated only when onEvent changes. The handler routes clicks through the companion's
 * onButtonClicked.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

class WarningButtonsContent(
    private val screen : ViewState.PreTransactionWarningScreen,
    private val onEvent: (Event) -> Unit
) {
    @Composable
    operator fun invoke() {
        screen.buttons.forEach {
            SelectableItemPartial(
                it,
                remember(onEvent) { { button: ViewState.ItemView.SelectableItemView -> onButtonClicked(onEvent, button) } }
            )
        }
    }

    companion object {
        fun onButtonClicked(onEvent: (Event) -> Unit, view: ViewState.ItemView.SelectableItemView) {
            if (view is ViewState.ItemView.SelectableItemView.ActionButton) {
                // CONTINUE accepts the warning and CANCEL cancels it. Any other action type, and
                // any item that is not an action button, sends no event.
                when (view.type) {
                    ButtonAction.CONTINUE -> onEvent.invoke(Event.AcceptTransactionWarning)
                    ButtonAction.CANCEL -> onEvent.invoke(Event.CancelTransactionWarning)
                    else -> {}
                }
            }
        }
    }
}
