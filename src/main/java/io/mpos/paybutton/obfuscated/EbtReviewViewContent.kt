/*
 * Draws a review screen as one full-width column that lists each entry of the screen's info list
 * through SummaryItemPartial, with element spacing between entries and container padding only on
 * the sides.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
internal fun EbtReviewViewContent(
    screen: ViewState.EbtReviewScreen
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = DefaultDimensions.SPACING.container,
                vertical = 0.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
        horizontalAlignment = Alignment.Start
    ) {
        // Entries appear in list order, and an empty list leaves the column with no children.
        screen.infoList.forEach { one ->
            SummaryItemPartial(one)
        }
    }
}
