/*
 * Renders each button of an info screen as a selectable item and turns clicks into
 * user-interaction events. Each item gets a click handler that is remembered with onEvent as its
 * key, so the handler is rebuilt only when onEvent changes. Every click goes through the
 * companion's onButtonClicked.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

class InfoViewBottomBarContent(
    private val screen: ViewState.InfoScreen,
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
            // Only action buttons produce events; other selectable items are ignored.
            if (view is ViewState.ItemView.SelectableItemView.ActionButton) {
                // A CANCEL button is reported as CLOSE, so clicking it sends
                // UserInteraction(CLOSE). Any other type is passed through unchanged.
                when (view.type) {
                    ButtonAction.CANCEL -> onEvent.invoke(Event.UserInteraction(ButtonAction.CLOSE))
                    else -> onEvent.invoke(Event.UserInteraction(view.type))
                }
            }
        }
    }
}
