/*
 * Composable content that shows the snackbar host held in the given State, inside a Box whose
 * bottom padding is the button height plus the element spacing.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import mpos.android.designsystem.helper.state.SnackbarState
import mpos.android.designsystem.theme.DefaultDimensions

class QrScanContent(private val snackbarState: State<*>) : @Composable () -> Unit {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    override fun invoke() {
        // Keeps the snackbar above the bottom button
        val localModifier: Modifier = Modifier.padding(
            bottom = DefaultDimensions.BUTTON.height +
                DefaultDimensions.SPACING.element,
        )
        // Reading snackbarState.value during composition ties recomposition to that State. Its
        // value must be a SnackbarState, or the cast throws.
        Box(
            modifier = localModifier,
            contentAlignment = Alignment.TopStart,
        ) {
            (snackbarState.value as SnackbarState).Host()
        }
    }
}
