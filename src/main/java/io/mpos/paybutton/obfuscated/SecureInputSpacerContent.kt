/*
 * Inserts a vertical Spacer inside a BoxWithConstraints, with its height derived from the screen
 * height, spacerHeight and the side margin that remains when the box is narrower than the screen.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

object SecureInputSpacerContent {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        // Horizontal space on each side of the box
        val horizontalExcess = (screenWidth - this.maxWidth) / 2
        // For example, with a screen 800dp tall and 400dp wide, a box maxWidth of 360dp and a
        // spacerHeight of 20dp, the excess is 20dp and the height is (800 + 20 - 20) * 0.4 =
        // 320dp.
        val width = (screenHeight + spacerHeight - horizontalExcess) * 0.4f
        Spacer(Modifier.height(width))
    }
}
