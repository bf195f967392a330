// Stand-in for the design system's text button and toggle buttons.
package mpos.android.designsystem.component.button

import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun VTextButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(text) }
}

/** An icon toggle: [checkedContent] is drawn inside, a tap reports the flipped state. */
@Composable
fun VToggleButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkedContent: @Composable () -> Unit,
) {
    IconToggleButton(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier) { checkedContent() }
}

/** A selectable chip showing [label]; with [selectOnClick] a tap only ever selects. */
@Composable
fun VToggleButton(
    label: @Composable () -> Unit,
    selected: Boolean,
    onSelectChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    selectOnClick: Boolean = false,
) {
    FilterChip(
        selected = selected,
        onClick = { onSelectChanged(if (selectOnClick) true else !selected) },
        label = label,
        modifier = modifier,
    )
}
