// Stand-in for the design system's VCenteredContent: a column centred in the available space.
// Java callers use CenteredContentKt.VCenteredContent_JkgoBcI(Modifier, float, Alignment.Horizontal,
// float, Function3, Composer, int, int).
package mpos.android.designsystem.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
@JvmName("VCenteredContent_JkgoBcI")
fun VCenteredContent(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = DefaultDimensions.SPACING.container,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    spacing: Dp = DefaultDimensions.SPACING.stacked,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically),
        horizontalAlignment = horizontalAlignment,
        content = content,
    )
}
