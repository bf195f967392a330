package io.mpos.paybutton.obfuscated

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalInspectionMode

import mpos.android.designsystem.layout.VBaseLayout

@Composable
fun ConditionalProgressView(
    isVisible: Boolean? = null,
    action: (() -> Unit)? = { },
    content: @Composable () -> Unit
) {
    // A null visibility counts as visible, so the default shows the spinner.
    val shouldShow = isVisible ?: true
    val isInPreview = LocalInspectionMode.current

    // Previews always render the real content so the layout can be inspected.
    if (isInPreview || !shouldShow) {
        content()
    } else {
        // Show a progress layout instead of the content
        VBaseLayout({
            CircularProgressIndicator()
        })
    }
    // The action runs once isVisible turns true, the finished state its callers report through
    // it, and not on every recomposition.
    LaunchedEffect(isVisible) {
        if (isVisible == true) action?.invoke()
    }
}
