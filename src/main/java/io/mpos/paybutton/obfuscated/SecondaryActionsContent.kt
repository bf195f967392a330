/*
 * Renders the summary screen's secondary action buttons as a top-aligned, start-aligned list of
 * clickable items. A click passes the button's type to onAction as a UserInteraction and then
 * calls onDismiss.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.UserInteraction
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.component.content.VListItem

/**
 * Keeps no state of its own beyond what it is given; the Context is needed only to format each
 * button title.
 */
class SecondaryActionsContent(
    private val summaryScreen: ViewState.SummaryScreen,
    private val onAction: (UserInteraction) -> Unit,
    private val onDismiss: () -> Unit,
    private val context: Context,
) {

    // Lists one clickable item per secondary action button of the summary screen
    @Composable
    fun ColumnScope.Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Items follow the order of secondaryButtonList, and an empty list renders an empty
            // column.
            summaryScreen.secondaryButtonList.forEach { actionButton ->
                VListItem(
                    headlineContent = {
                        Text(AmountFormatter.format(context, actionButton.title))
                    },
                    onClick = { onActionButtonClick(onAction, actionButton, onDismiss) }
                )
            }
        }
    }

    companion object {
        /**
         * Takes its callbacks as parameters, so it can be called without an instance.
         */
        fun onActionButtonClick(
            onAction: (UserInteraction) -> Unit,
            actionButton: ViewState.ItemView.SelectableItemView.ActionButton,
            onDismiss: () -> Unit
        ) {
            // The interaction is reported before onDismiss runs, so the chosen type is sent first.
            onAction(UserInteraction(actionButton.type))
            onDismiss()
        }
    }
}
