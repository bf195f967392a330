// Stand-in for the design system's VTopAppBar. Java callers use TopAppBarKt.VTopAppBar(String,
// Modifier, Function0, ImageVector, Function3, Composer, int, int).
package mpos.android.designsystem.component.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** A title bar; with [onBack] it shows a navigation button ([navigationIcon], a back arrow by default). */
@Composable
fun VTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    navigationIcon: ImageVector? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    VTopAppBar(title = { Text(title) }, modifier = modifier, onBack = onBack, navigationIcon = navigationIcon, actions = actions)
}

/** The same bar with a composable [title] (e.g. a logo). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    navigationIcon: ImageVector? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            if (onBack != null) {
                IconButton(onClick = onBack) {
                    Icon(navigationIcon ?: Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            }
        },
        actions = { actions?.invoke(this) },
    )
}
