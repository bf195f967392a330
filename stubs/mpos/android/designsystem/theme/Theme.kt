// Stand-in for the design system's theme values (dimensions, colours, customization colours,
// shared translation keys), written from the calls in this library; not the maker's code.
package mpos.android.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimension tokens. SPACING and ICON are also reached from the decompiled Java screens as
 * top-level classes `DefaultDimensions$SPACING` / `DefaultDimensions$ICON` (their getters named
 * `get<Name>_D9Ej5fM`), which javac only finds as real top-level classes of that name.
 */
object DefaultDimensions {
    @JvmField val SPACING = `DefaultDimensions$SPACING`
    @JvmField val ICON = `DefaultDimensions$ICON`

    object BUTTON {
        val height: Dp = 48.dp
    }

    object TEXT_INPUT {
        val minHeight: Dp = 56.dp
    }
}

object `DefaultDimensions$SPACING` {
    val minimum: Dp = 4.dp
    val stacked: Dp = 8.dp
    @get:JvmName("getElement_D9Ej5fM")
    val element: Dp = 16.dp
    val container: Dp = 24.dp
    val panel: Dp = 32.dp
}

object `DefaultDimensions$ICON` {
    @get:JvmName("getClickable_D9Ej5fM")
    val clickable: Dp = 48.dp
    val embedded: Dp = 24.dp
}

object DefaultColorPalette {
    val GRAY: Color = Color(0xFF8A8A8A)
    val GRAY_700: Color = Color(0xFF4A4A4A)
}

/** Colours an integrator may customise; read by the library's animation colouring. */
class CustomizationColors(
    val animationStrokeColor: Color = Color(0xFF1A73E8),
    val cardPresentAnimationStrokeColor: Color = Color(0xFF5F6368),
    val approvedStateColor: Color = Color(0xFF1E8E3E),
)

val LocalCustomizationColors = compositionLocalOf { CustomizationColors() }

/** Translation keys of the design system's own texts (see TranslationProvider). */
enum class VTranslations { MAX_CHARACTERS_SEMANTICS }

/** Tints the drawn content (e.g. a logo) with the current value of colour resource customColorId. */
@Composable
fun Modifier.handleDynamicThemeColorChange(customColorId: Int): Modifier {
    val color = colorResource(customColorId)
    return graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent { drawContent(); drawRect(color, blendMode = BlendMode.SrcIn) }
}
