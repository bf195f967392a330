/*
 * Draws the optional leading icon of a selection item, resolving the icon through getIconResource
 * into a painter.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.utils.getIconResource
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.theme.DefaultDimensions

internal class SelectionIconContent(private val item: Icon?) {
    @Composable
    fun invoke() {
        // A null icon renders nothing; otherwise the end padding separates the icon from whatever
        // follows it.
        item?.let { icon ->
            VIcon(
                resource = painterResource(id = getIconResource(icon)),
                description = null,
                modifier = Modifier.padding(end = DefaultDimensions.SPACING.element),
            )
        }
    }
}
