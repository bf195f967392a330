// Stand-in for the design system's BottomButtons: the stacked button area at the foot of a screen.
// Java callers use BottomButtonsKt.BottomButtons(Function2, Composer, int).
package mpos.android.designsystem.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
fun BottomButtons(buttons: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DefaultDimensions.SPACING.container, vertical = DefaultDimensions.SPACING.element),
        verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked),
    ) { buttons() }
}
