/*
 * Renders one selectable row for a SelectableItemView, choosing by its subtype a selection row, a
 * bottom-sheet selection row, a checkbox row or an action button. Every click goes through a small
 * private helper that hands a view back to the caller's onClick, so the parent learns which item
 * was touched. Row titles built here are passed through AmountFormatter.format with the current
 * Android context before display. Only the checkbox row keeps local Compose state, and it reports
 * a copy of its view carrying the new checked value.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import io.mpos.paybutton.internal.boundary.ViewState.ItemView.SelectableItemView
import io.mpos.paybutton.utils.getIconResource
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.component.content.VListItem
import mpos.android.designsystem.component.input.VCheckbox
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * [SelectableItemView] composable (insertable to a Column)
 */
@Composable
fun SelectableItemPartial(
    selectableItem: SelectableItemView,
    onClick: (SelectableItemView) -> Unit,
) {
    // Generic subtypes are matched with star projections, so a selection item with any payload
    // type takes the same branch.
    when (selectableItem) {
        is SelectableItemView.SelectionItem<*> -> SelectionItemPartial(selectableItem, onClick)
        is SelectableItemView.Switch -> SwitchPartial(selectableItem, onClick)
        is SelectableItemView.ActionButton -> ActionButtonPartial(
            selectableItem,
            {
                // The caller receives the whole ActionButton view, not just the ButtonAction the
                // button reports, and can read the action from the view itself.
                onActionButtonClick(onClick, selectableItem, it)
            },
        )

        is SelectableItemView.BottomSheetSelectionItem<*> ->
            BottomSheetSelectionItemPartial(selectableItem, onClick)
    }
}

private fun onActionButtonClick(
    onClick: (SelectableItemView) -> Unit,
    view: SelectableItemView,
    action: ButtonAction,
) {
    onClick(view)
}

@Composable
private fun SelectionItemPartial(
    item: SelectableItemView.SelectionItem<*>,
    onClick: (SelectableItemView.SelectionItem<*>) -> Unit,
) {
    val context = LocalContext.current
    // Destructuring is by position (component1, then component2), so title and selection bind by
    // the order of the item's components, not by their names.
    val (title, selection) = item
    val formattedTitle = AmountFormatter.format(context, title)
    VListItem(
        title = formattedTitle,
        iconContent = { SelectionIconContent(selection).invoke() },
        icon = Icons.AutoMirrored.Filled.ArrowRight,
        onClick = {
            onSelectionItemClick(
                onClick,
                item
            )
        },
    )
}

private fun onSelectionItemClick(
    onClick: (SelectableItemView.SelectionItem<*>) -> Unit,
    item: SelectableItemView.SelectionItem<*>,
) {
    onClick(item)
}

@Composable
private fun BottomSheetSelectionItemPartial(
    item: SelectableItemView.BottomSheetSelectionItem<*>,
    onClick: (SelectableItemView.BottomSheetSelectionItem<*>) -> Unit,
) {
    val context = LocalContext.current
    // The selection icon is drawn at the clickable icon size, whereas the plain selection item uses
    // SelectionIconContent.
    val (title, selection) = item
    val formattedTitle = AmountFormatter.format(context, title)
    VListItem(
        title = formattedTitle,
        iconContent = {
            selection?.let {
                // When selection is null the icon slot stays empty; otherwise the icon resource is
                // looked up from the selection value.
                VIcon(painterResource(getIconResource(it)), null, Modifier.size(DefaultDimensions.ICON.clickable), Color.Unspecified)
            }
        },
        onClick = {
            onBottomSheetItemClick(onClick, item)
        },
    )
}

private fun onBottomSheetItemClick(
    onClick: (SelectableItemView.BottomSheetSelectionItem<*>) -> Unit,
    item: SelectableItemView.BottomSheetSelectionItem<*>,
) {
    onClick(item)
}

@Composable
private fun SwitchPartial(
    switch: SelectableItemView.Switch,
    onClick: (SelectableItemView.Switch) -> Unit,
) {
    val context = LocalContext.current
    // remember has no key, so if this position later receives a Switch with a different isChecked,
    // the box keeps its earlier value until the user toggles it.
    val checked = remember { mutableStateOf(switch.isChecked) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            DefaultDimensions.SPACING.minimum,
            Alignment.CenterHorizontally,
        ),
    ) {
        VCheckbox(
            checked = checked.value,
            onCheckedChange = {
                onSwitchChanged(onClick, switch, checked, it)
            },
        )
        Text(text = AmountFormatter.format(context, switch.title))
    }
}

private fun onSwitchChanged(
    onClick: (SelectableItemView.Switch) -> Unit,
    switch: SelectableItemView.Switch,
    checked: MutableState<Boolean>,
    isChecked: Boolean,
) {
    // Local state is set first so the checkbox redraws with the new value. The caller then gets a
    // copy carrying that value, and the original switch is left unchanged. For example, tapping an
    // unchecked box sets checked to true and sends the switch with isChecked = true.
    checked.value = isChecked
    onClick(switch.copy(isChecked = isChecked))
}
