/*
 * Draws the given painter as a logo centered across the full available width. The outer Box fills
 * the width and centers its content, while the Image inside is fixed at 144 by 36 dp. Test tags on
 * both the container and the image let UI tests locate them.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class PainterLogoContent(
    val painter: Painter
){

    @Composable
    operator fun invoke() {
        // Centered logo (testTag("logo_container"))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("logo_container"),
            contentAlignment = Alignment.Center
        )
        {

            // With a null content description, accessibility services treat the image as
            // decorative.
            Image(
                painter, contentDescription = null,

                modifier = Modifier
                    .width(144.dp)
                    .height(36.dp)
                    .testTag("Toolbar_logo")
            )

        }
    }
}
