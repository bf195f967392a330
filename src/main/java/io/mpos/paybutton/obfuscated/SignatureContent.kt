/*
 * Lays out a signature capture area in a column between two equally weighted spacers, with the
 * area's height capped at 400dp. The GraphicsLayer, the drawEnabled flag and the onChange callback
 * are passed unchanged to VSignatureCapture. All three are fixed for each instance, so changing
 * them means building a new instance.
 */
package io.mpos.paybutton.obfuscated

import android.view.MotionEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import mpos.android.designsystem.component.signature.VSignatureCapture

class SignatureContent(
    private val graphicsLayer: GraphicsLayer,
    private val onChange: (List<MotionEvent>) -> Unit,
    private val drawEnabled: Boolean
) {
    // Not a function type: the Compose compiler gives such a class no Function2 bridge; Java calls invoke.
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    operator fun invoke() {
        // Weighted spacers center the capture area vertically
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(
                modifier = androidx.compose.ui.Modifier.weight(
                    1f,
                ),
            )
            // heightIn only caps the height. If the capture area measures 400dp in a 1000dp
            // column, each weighted spacer gets 300dp.
            Box(
                modifier = androidx.compose.ui.Modifier.heightIn(
                    max = 400.dp,
                ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The testTag lets UI tests find the drawing area by the VCanvas_drawArea tag.
                VSignatureCapture(
                    modifier = Modifier.testTag("VCanvas_drawArea"),
                    graphicsLayer = graphicsLayer,
                    drawEnabled = drawEnabled,
                    onChange = onChange,
                )
            }
            Spacer(
                modifier = androidx.compose.ui.Modifier.weight(
                    1f,
                ),
            )
        }
    }
}
