// Stand-in for the design system's secondary (outlined) button. Java callers use
// OutlinedButtonKt.VOutlinedButton(String, Modifier, boolean, boolean, Function0, Composer, int, int).
package mpos.android.designsystem.component.button

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [text] and calls [onClick]; [loading] (never set by the callers) disables it. */
@Composable
fun VOutlinedButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled && !loading) { Text(text) }
}
