/*
 * Draws one list row per item of a selection screen and turns each click into an event, then
 * dismisses. Action buttons send UserInteraction with their type. Bottom-sheet items send
 * ItemSelected with their position. Any other item kind does nothing.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

class SelectionSheetContent2(
  private val screen: ViewState.SelectionScreen,
  private val onItemAction: (Event) -> Unit,
  private val onDismiss: () -> Unit
) {
  @Composable
  fun invoke() {
    for (item in this.screen.selectionItems) {
      ListItemPartial(
        item,
        { handleItemClick(it) }
      )
    }
  }

  fun handleItemClick(view: ViewState.ItemView.SelectableItemView) {
    when (view) {
      is ViewState.ItemView.SelectableItemView.ActionButton -> {
        onItemAction(Event.UserInteraction(view.type))
        onDismiss()
        return
      }

      is ViewState.ItemView.SelectableItemView.BottomSheetSelectionItem<*> -> {
        // indexOf compares by equality, so equal duplicates all map to the first one, and an item
        // not in the list gives -1.
        val actualIndex: Int = this.screen.selectionItems.indexOf(view)
        onItemAction(Event.ItemSelected(actualIndex))
        onDismiss()
        return
      }
      else -> Unit
    }
  }
}
