/*
 * Shows the info screen at full size, anchored to the top start, and reports completion to the
 * caller right after the view first enters composition.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

@Composable
internal fun GenericSensoryBrandingView(
    onAnimationComplete: () -> Unit,
    infoScreen: ViewState.InfoScreen,
    sendEvent: (Event) -> Unit
) {
    Box(
        modifier =
            Modifier
                .testTag("GenericSensoryBrandingViewContainer")
                .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        InfoView(infoScreen, sendEvent)
        // Keyed on Unit, the effect runs once per entry into composition and not on recomposition,
        // so onAnimationComplete fires immediately instead of waiting for any animation.
        LaunchedEffect(Unit) {
            onAnimationComplete()
        }
    }
}
