/*
 * Renders a permission rationale inside a Compose column as two list items. The first item shows
 * the rationale's icon and the second shows its message as primary-style info text.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import io.mpos.paybutton.internal.boundary.ViewState

internal class PermissionRationaleContent(private val state: RationaleContent) {
    @Composable
    operator fun ColumnScope.invoke() {
        ListItemPartial(
            listItem = ViewState.ItemView.InfoItemView.InfoIcon(value = state.icon),
        )
        ListItemPartial(
            listItem = ViewState.ItemView.InfoItemView.InfoText(
                value = ButtonContent(state.message),
                style = ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY
            )
        )
    }
}
