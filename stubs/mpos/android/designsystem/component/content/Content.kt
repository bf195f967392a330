// Stand-in for the design system's content components: animation (played by Lottie), cards,
// collapsible section, list items and shrinking text.
package mpos.android.designsystem.component.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import mpos.android.designsystem.data.AnimationProperty
import mpos.android.designsystem.data.CardContent
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * Plays the Lottie animation in the raw resource [animationRes] with Lottie's Compose player:
 * [iterationCount] times (Int.MAX_VALUE is LottieConstants.IterateForever), held while
 * [animationPaused] is true. The colour overrides in [animationProperties] are not applied.
 */
@Composable
fun VAnimation(
    animationRes: Int,
    animationProperties: Array<out AnimationProperty<*>> = emptyArray(),
    modifier: Modifier = Modifier,
    iterationCount: Int = Int.MAX_VALUE,
    animationPaused: State<Boolean>? = null,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    LottieAnimation(composition, modifier, isPlaying = animationPaused?.value != true, iterations = iterationCount)
}

/** A card listing each entry's title and value. */
@Composable
fun VCard(modifier: Modifier = Modifier, entries: List<CardContent>) {
    Card(modifier) {
        Column(Modifier.padding(DefaultDimensions.SPACING.element), verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked)) {
            entries.forEach { CardRow(it.title, it.value) }
        }
    }
}

/** A card of title/value tiles, side by side when [horizontal]; null values are left out. */
@Composable
fun VCard(modifier: Modifier = Modifier, tiles: Map<String, String?>, horizontal: Boolean = false) {
    Card(modifier) {
        val shown = tiles.filterValues { it != null }
        if (horizontal) {
            Row(Modifier.padding(DefaultDimensions.SPACING.element), horizontalArrangement = Arrangement.SpaceEvenly) {
                shown.forEach { (title, value) ->
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(title, style = MaterialTheme.typography.labelMedium)
                        Text(value.orEmpty(), style = MaterialTheme.typography.titleMedium)
                    }
                }
            }
        } else {
            Column(Modifier.padding(DefaultDimensions.SPACING.element)) {
                shown.forEach { (title, value) -> CardRow(title, value.orEmpty()) }
            }
        }
    }
}

@Composable
private fun CardRow(title: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(title)
        Text(value)
    }
}

/** A section whose [content] is shown once its [title] button is tapped (tapping again hides it). */
@Composable
fun VCollapse(title: String, content: @Composable () -> Unit) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TextButton(onClick = { expanded = !expanded }) { Text(title) }
        if (expanded) content()
    }
}

/** A clickable row with composable slots. */
@Composable
fun VListItem(
    headlineContent: @Composable () -> Unit,
    leadingContent: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ListItem(headlineContent = headlineContent, leadingContent = leadingContent, modifier = modifier.clickable(onClick = onClick))
}

/** A clickable row showing [title], an optional leading [iconContent] and trailing [icon]. */
@Composable
fun VListItem(
    title: String,
    iconContent: (@Composable () -> Unit)? = null,
    icon: ImageVector? = null,
    onClick: () -> Unit,
) {
    ListItem(
        headlineContent = { Text(title) },
        leadingContent = iconContent,
        trailingContent = icon?.let { { Icon(it, contentDescription = null) } },
        modifier = Modifier.clickable(onClick = onClick),
    )
}

/** One line of text whose font shrinks until it fits. */
@Composable
fun VShrinkingText(text: String, style: TextStyle) {
    var shownStyle by remember(text, style) { mutableStateOf(style) }
    Text(
        text = text,
        style = shownStyle,
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Clip,
        onTextLayout = { layout ->
            val size = shownStyle.fontSize
            if (layout.hasVisualOverflow && size.isSp && size.value > 8f) shownStyle = shownStyle.copy(fontSize = size * 0.9f)
        },
    )
}
