/*
 * Compose helpers: a focus modifier that requests focus from a launched effect, an indefinite
 * snackbar call, and a title announcement for accessibility.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalView
import mpos.android.designsystem.data.LayoutProperties

@Composable
internal fun Modifier.delayedFocus(onFocusChanged: (FocusState) -> Unit = { ignoreFocusState(it) }): Modifier {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when first composed, not on recomposition.
    LaunchedEffect(Unit) {
        requestFocusAfterDelay(focusRequester)
    }
    // Attaching the requester here lets the launched request reach this node.
    return focusRequester(focusRequester = focusRequester)
        .onFocusChanged(onFocusChanged)
}

private fun ignoreFocusState(it: FocusState) {
    // Do nothing
}

internal fun LayoutProperties.showSnackbar(message: String) {
    // Indefinite duration keeps the message until dismissed, hence the dismiss action.
    snackbarState.show(
        message = message,
        withDismissAction = true,
        duration = SnackbarDuration.Indefinite
    )
}

@Composable
internal fun String.announceTitle(): String {
    val view = LocalView.current
    // Keyed on the string, so each new title is announced again.
    LaunchedEffect(this) {
        AnnounceAccessibilityAction(view, this@announceTitle)(this)
    }
    return this
}
