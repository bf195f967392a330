// Stand-in for the design system's screen frame VBaseLayout and the LayoutProperties local it
// provides. Java callers use BaseLayoutKt.VBaseLayout(String, Modifier, Function2, Function2, ...)
// and BaseLayoutKt.getLocalLayoutProperties().
package mpos.android.designsystem.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import mpos.android.designsystem.component.appbar.VTopAppBar
import mpos.android.designsystem.data.LayoutProperties

val LocalLayoutProperties: ProvidableCompositionLocal<LayoutProperties> = compositionLocalOf { LayoutProperties() }

/** Lower-case alias of [LocalLayoutProperties] (imported under this name too). */
val localLayoutProperties: ProvidableCompositionLocal<LayoutProperties>
    @JvmName("getLowerCaseLocalLayoutProperties")
    get() = LocalLayoutProperties

/** A screen with a title bar showing [title], the scrollable [content] and a [footer] (buttons, stacked). */
@Composable
fun VBaseLayout(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    footer: @Composable () -> Unit,
) {
    BaseLayoutFrame(modifier, { if (title.isNotEmpty()) VTopAppBar(title = title) }, content, { BottomButtons(footer) })
}

/** A screen with the scrollable [content] between an [appBar] and a [bottomBar]. */
@Composable
fun VBaseLayout(
    content: @Composable () -> Unit,
    appBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
) {
    BaseLayoutFrame(Modifier, appBar, content, bottomBar)
}

@Composable
private fun BaseLayoutFrame(
    modifier: Modifier,
    appBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
) {
    val properties = remember { LayoutProperties() }
    CompositionLocalProvider(LocalLayoutProperties provides properties) {
        Scaffold(
            modifier = modifier,
            topBar = appBar,
            bottomBar = bottomBar,
            snackbarHost = { properties.snackbarState.Host() },
        ) { padding ->
            BoxWithConstraints(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                properties.viewportHeight = maxHeight
                // The content gets the viewport's height, or its whole natural height where that is more (the frame scrolls
                // it then), so that content scrolling on its own is bounded too. Read when measured, after the content has
                // composed, so that its disableScroll() call bounds it to the viewport at once.
                val scroll = Modifier.verticalScroll(rememberScrollState()).layout { measurable, scrolled ->
                    val height = if (!properties.scrollEnabled) constraints.maxHeight else runCatching { measurable.maxIntrinsicHeight(scrolled.maxWidth) }
                        .getOrNull()?.takeIf { it < Constraints.Infinity }?.coerceAtLeast(constraints.maxHeight) ?: Constraints.Infinity
                    val placeable = measurable.measure(scrolled.copy(maxHeight = height))
                    layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                }
                val width = if (properties.wideLayout) Modifier.fillMaxWidth() else Modifier.widthIn(max = 640.dp).fillMaxWidth()
                Column(Modifier.fillMaxSize().then(width).then(scroll)) { content() }
            }
        }
    }
}
