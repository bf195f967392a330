/*
 * Lists the application selection items and turns a tap into an event. An action button sends
 * UserInteraction, and a sheet item sends ApplicationSelected with its tag; both branches then
 * dismiss the sheet.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

class SelectionSheetContent(
    private val screen: ViewState.ApplicationSelectionScreen,
    private val sendEvent: (Event) -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * Any other item type is ignored, and the sheet stays open.
     */
    private fun onItemSelected(item: ViewState.ItemView.SelectableItemView) {
        when (item) {
            is ViewState.ItemView.SelectableItemView.ActionButton -> {
                sendEvent(Event.UserInteraction(item.type))
                onDismiss()
            }
            is ViewState.ItemView.SelectableItemView.BottomSheetSelectionItem<*> -> {
                // The cast throws ClassCastException if the tag is not an ApplicationInfo.
                val selectedItem = item.tag as ApplicationInfo
                sendEvent(Event.ApplicationSelected(selectedItem))
                onDismiss()
            }
            else -> Unit
        }
    }

    @Composable
    operator fun invoke() {
        screen.selectionItems.forEach { item ->
            ListItemPartial(
                item,
                onItemClick = { selectedItem: ViewState.ItemView.SelectableItemView -> onItemSelected(selectedItem) },
            )
        }
    }
}
