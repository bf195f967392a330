/*
 * Reserves vertical space around secure input. One spacer reports its on-screen rectangle through
 * a callback, and another fills whatever height remains above a fixed keyboard allowance.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import io.mpos.accessories.components.interaction.ScreenCoordinates
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * Unit row height; SecureKeyboardSpacer subtracts eleven of these, 264 dp, from the available
 * height.
 */
val spacerHeight = 24.dp

@Composable
fun SecureTextInputSpacer(
    setInputPosition: (ScreenCoordinates) -> Unit
) {
    Spacer(modifier = Modifier.height(DefaultDimensions.SPACING.element))
    Spacer(
        modifier = Modifier
            .height(DefaultDimensions.TEXT_INPUT.minHeight - (DefaultDimensions.SPACING.stacked * 2))
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                // Reports where the secure input field sits on screen
                coordinates.positionInRoot().let {
                    // The float root position is truncated toward zero by toInt, while the size is
                    // already in whole pixels.
                    setInputPosition(
                        ScreenCoordinates(
                            it.x.toInt(),
                            it.y.toInt(),
                            coordinates.size.width,
                            coordinates.size.height
                        )
                    )
                }
            }
    )
}

@Composable
fun SecureKeyboardSpacer() {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // For example, a maxHeight of 600 dp leaves 600 - 264 = 336 dp of spacer.
        val targetHeight = maxHeight - (spacerHeight * 11)
        Spacer(
            modifier = Modifier.height(targetHeight)
        )
    }
}
