// Stand-in for the design system's signature pad: records finger strokes, draws them into the
// caller's GraphicsLayer (so the caller can save the image) and hands the touch events on.
package mpos.android.designsystem.component.signature

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import mpos.android.designsystem.helper.provider.translation

/** Texts of the pad, given through TranslationProvider.translate. */
enum class VSignatureCaptureTranslations { CANVAS_PLACEHOLDER, CLEAR_SIGNATURE_TEXT }

/**
 * While [drawEnabled], touches draw strokes; after each touch [onChange] gets copies of all touch
 * events so far (an empty list after the clear button). The drawing is recorded into [graphicsLayer].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun VSignatureCapture(
    modifier: Modifier = Modifier,
    graphicsLayer: GraphicsLayer,
    drawEnabled: Boolean = true,
    onChange: (List<MotionEvent>) -> Unit,
) {
    val strokes = remember { mutableStateListOf<List<Offset>>() }
    val events = remember { mutableListOf<MotionEvent>() }
    val placeholder = translation(VSignatureCaptureTranslations.CANVAS_PLACEHOLDER)
    val color = MaterialTheme.colorScheme.onSurface
    Box(modifier.fillMaxWidth().heightIn(min = 200.dp)) {
        Canvas(
            Modifier
                .matchParentSize()
                .semantics { contentDescription = placeholder }
                .pointerInteropFilter { event ->
                    if (!drawEnabled) return@pointerInteropFilter false
                    val point = Offset(event.x, event.y)
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> strokes.add(listOf(point))
                        MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP ->
                            if (strokes.isNotEmpty()) strokes[strokes.lastIndex] = strokes.last() + point
                    }
                    events.add(MotionEvent.obtain(event))
                    onChange(events.toList())
                    true
                }
                .drawWithContent {
                    graphicsLayer.record { this@drawWithContent.drawContent() }
                    drawLayer(graphicsLayer)
                },
        ) {
            strokes.forEach { stroke ->
                val path = Path().apply {
                    moveTo(stroke.first().x, stroke.first().y)
                    stroke.drop(1).forEach { lineTo(it.x, it.y) }
                }
                drawPath(path, color, style = Stroke(width = 3.dp.toPx()))
            }
        }
        if (strokes.isEmpty()) {
            Text(placeholder, Modifier.align(Alignment.Center), style = MaterialTheme.typography.bodyMedium)
        } else {
            TextButton(
                onClick = {
                    strokes.clear()
                    events.forEach { it.recycle() }
                    events.clear()
                    onChange(emptyList())
                },
                modifier = Modifier.align(Alignment.TopEnd),
                enabled = drawEnabled,
            ) { Text(translation(VSignatureCaptureTranslations.CLEAR_SIGNATURE_TEXT)) }
        }
    }
}
