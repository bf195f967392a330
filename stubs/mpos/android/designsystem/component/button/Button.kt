// Stand-in for the design system's primary button. Java callers use
// ButtonKt.VButton(String, Modifier, boolean, boolean, Function0, Composer, int, int).
package mpos.android.designsystem.component.button

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [text] and calls [onClick]; [loading] (never set by the callers) disables it. */
@Composable
fun VButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled && !loading) { Text(text) }
}
