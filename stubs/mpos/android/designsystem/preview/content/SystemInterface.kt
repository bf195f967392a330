// Stand-in for the design system's preview wrapper: themed surface around the previewed content.
package mpos.android.designsystem.preview.content

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
fun SystemInterface(content: @Composable () -> Unit) {
    MaterialTheme { Surface(content = content) }
}
