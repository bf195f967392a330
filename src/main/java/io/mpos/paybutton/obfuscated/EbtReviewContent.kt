package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

/**
 * Content of the EBT review screen: one action button per primary button.
 */
internal class EbtReviewContent(
    private val screen: ViewState.EbtReviewScreen,
    private val onEvent: (Event) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Draws one button per entry, in list order.
        screen.primaryButtonList.forEach { action ->
            val clickHandler = remember(onEvent) {
                { clicked: UserAction -> dispatchAction(onEvent, clicked) }
            }
            ActionButtonPartial(action, clickHandler)
        }
    }

    companion object {
        private fun dispatchAction(
            onEvent: (Event) -> Unit,
            action: UserAction,
        ) {
            // Only CONTINUE and CANCEL reach onEvent. Any other action drawn on this screen does
            // nothing when clicked.
            when (action) {
                // Submit (ACCEPT) confirms the reviewed entries.
                UserAction.CONTINUE, UserAction.ACCEPT -> onEvent(Event.UserInteraction(action))
                // This sends the same event as passing action itself, since action is CANCEL here.
                UserAction.CANCEL -> onEvent(Event.UserInteraction(UserAction.CANCEL))
                else -> {
                    // Other actions are ignored on this screen
                }
            }
        }
    }
}
