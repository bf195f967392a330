// Stand-in for the design system's VIcon. Java callers use IconKt.VIcon_ww6aTOc(Painter or
// ImageVector, String, Modifier, long, Composer, int, int).
package mpos.android.designsystem.component.content

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** Color.Unspecified as [tint] keeps the image's own colours. */
@Composable
@JvmName("VIcon_ww6aTOc")
fun VIcon(
    resource: Painter,
    description: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    Icon(painter = resource, contentDescription = description, modifier = modifier, tint = tint)
}

@Composable
@JvmName("VIcon_ww6aTOc")
fun VIcon(
    resource: ImageVector,
    description: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    Icon(imageVector = resource, contentDescription = description, modifier = modifier, tint = tint)
}
