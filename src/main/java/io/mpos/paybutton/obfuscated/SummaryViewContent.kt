/*
 * Renders a summary screen as a full-width column of the screen's info items with container
 * spacing, followed by a bottom sheet of secondary actions that a shared boolean state controls.
 * The caller owns that state: setting it true shows the sheet, and dismissing the sheet or the
 * sheet's close callback sets it false. Secondary actions chosen in the sheet reach onAction as
 * their actionType.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.theme.DefaultDimensions

class SummaryViewContent(private val state: MutableState<Boolean>,
                         private val screen: ViewState.SummaryScreen,
                         private val onAction: (ButtonAction) -> Unit) {

    @Composable
    fun Content() {
        Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                                horizontal = DefaultDimensions.SPACING.container,
                                vertical = 0.dp
                        ),
                verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.container),
                horizontalAlignment = Alignment.Start
        ) {
            screen.infoList.forEach { ListItemPartial(it) }
        }
        // This runs on every composition after the column and emits nothing while state is false,
        // so a change of state shows or hides the sheet.
        showSecondaryActionsSheet(state, screen, onAction)
    }
}

/**
 * While state is true, shows the secondary actions in a bottom sheet; dismissing it sets state to
 * false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun showSecondaryActionsSheet(state: MutableState<Boolean>, screen: ViewState.SummaryScreen, onAction: (ButtonAction) -> Unit) {
    if (state.value) {
        val context = LocalContext.current
        ModalBottomSheet(onDismissRequest = { state.value = false }) {
            // The first lambda forwards each item's actionType to onAction without closing the
            // sheet. The second sets state to false, which removes the sheet on the next
            // composition.
            with(SecondaryActionsContent(screen, { onAction(it.actionType) }, { state.value = false }, context)) { Content() }
        }
    }
}
