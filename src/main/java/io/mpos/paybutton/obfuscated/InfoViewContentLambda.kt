package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * Content Composable that renders info screens.
 *
 * @param infoScreen The ViewState used for this Composable.
 * @param onItemClick A callback for when an item is clicked on.
 * @param layoutProperties The layout properties of the surrounding layout.
 */
@Composable
internal fun ColumnScope.InfoViewContent(
    infoScreen: ViewState.InfoScreen,
    onItemClick: (ViewState.ItemView) -> Unit,
    layoutProperties: LayoutProperties
) {
    // Together with the matching Spacer at the end, this weighted Spacer centres the item list
    // vertically in the column.
    Spacer(modifier = Modifier.weight(1f))

    val minimumContainerModifier = Modifier.padding(
        horizontal = DefaultDimensions.SPACING.container,
        vertical = DefaultDimensions.SPACING.minimum
    )

    // Add spacing between items by placing each item in a Box
    infoScreen.infoList.forEach { infoItem ->
        val modifier = when(infoItem) {
            is ViewState.ItemView.SelectableItemView.SelectionItem<*> -> Modifier
            else -> minimumContainerModifier
        }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            ListItemPartial(
                infoItem,
                { item ->
                    layoutProperties.hideErrorAlert()
                    onItemClick(item)
                },
            )
        }
    }
    Spacer(modifier = Modifier.weight(1f))
}
