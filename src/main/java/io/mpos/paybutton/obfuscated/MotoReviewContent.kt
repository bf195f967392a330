/*
 * Composable body of the MOTO review screen. It draws a full-width column, padded horizontally by
 * the container spacing, that renders each entry of the screen's infoList as a SummaryItemPartial
 * in list order, separated by the element spacing.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.theme.DefaultDimensions

class MotoReviewContent(@JvmField val screen: ViewState.MotoReviewScreen) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DefaultDimensions.SPACING.container),
            verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
        ) {
            // An empty infoList yields an empty column.
            for (item in this@MotoReviewContent.screen.infoList) {
                SummaryItemPartial(item)
            }
        }
    }
}
