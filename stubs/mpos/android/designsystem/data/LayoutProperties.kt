// Stand-in for the design system's LayoutProperties: what a screen inside VBaseLayout may ask of
// the layout (no scrolling, wide layout, the snackbar) and the viewport height it measured.
package mpos.android.designsystem.data

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mpos.android.designsystem.helper.state.SnackbarState

class LayoutProperties {
    val snackbarState: SnackbarState = SnackbarState()

    /** Height of the content area of the enclosing VBaseLayout. */
    var viewportHeight: Dp by mutableStateOf(0.dp)
        internal set

    internal var scrollEnabled: Boolean by mutableStateOf(true)
    internal var wideLayout: Boolean by mutableStateOf(false)

    fun disableScroll() {
        scrollEnabled = false
    }

    fun enableWideLayout() {
        wideLayout = true
    }

    fun dismissSnackbar() = snackbarState.dismiss()

    fun hideErrorAlert() = snackbarState.dismiss()
}

/** Same local as mpos.android.designsystem.layout.LocalLayoutProperties (imported from here too). */
val LocalLayoutProperties: ProvidableCompositionLocal<LayoutProperties>
    get() = mpos.android.designsystem.layout.LocalLayoutProperties
