package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView
import io.mpos.paybutton.internal.boundary.ViewState.SummaryScreen

/**
 * Summary screen buttons; adds a close button when the screen has none. Not a function type: the
 * Compose compiler gives a class that implements one no Function2 bridge, and Java calls invoke.
 */
class SummaryViewContent2(private val screen: SummaryScreen, private val onEvent: (Event) -> Unit) {

    @Composable
    operator fun invoke() {
        // Each listed button sends its own type as a user interaction.
        screen.primaryButtonList.forEach { ActionButtonPartial(it, ::onTypeClicked) }
        // A close button is added only when none of the listed buttons already has the CLOSE type,
        // so there is never a second close.
        if (!screen.primaryButtonList.any { it.type == ButtonAction.CLOSE }) {
            ActionButtonPartial(
                SelectableItemView.ActionButton(
                    title = ActionButtonType.CLOSE,
                    type = ButtonAction.CLOSE,
                    style = SelectableItemView.Style.SECONDARY,
                ),
                ::onCloseClicked,
            )
        }
    }

    private fun onTypeClicked(type: ButtonAction) {
        onEvent(Event.UserInteraction(type))
    }

    /**
     * The action argument is ignored; this button always reports CLOSE.
     */
    private fun onCloseClicked(action: ButtonAction) {
        onEvent(Event.UserInteraction(ButtonAction.CLOSE))
    }
}
