/*
 * Builds the scrollable body of a selection sheet, with one overload for application selection and
 * one for generic selection screens. Both use one private wrapper that stacks a title, the content
 * for that screen and a cancel button. Cancelling dismisses the sheet first and then sends a
 * CANCEL user interaction event.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.component.button.VOutlinedButton
import mpos.android.designsystem.theme.DefaultDimensions

@Composable
internal fun SelectionSheet(
    viewState: ViewState.ApplicationSelectionScreen,
    dismissSheet: () -> Unit,
    sendEvent: (Event) -> Unit
) {
    SelectionSheetWrapper(
        onCancel = { onCancelClicked(dismissSheet, sendEvent) }
    ) {
        // The helper returns a composable lambda that is invoked at once inside the content slot,
        // and it receives dismissSheet and sendEvent too.
        SelectionSheetContent(viewState, sendEvent, dismissSheet)()
    }
}

@Composable
internal fun SelectionSheet(
        viewState: ViewState.SelectionScreen,
        dismissSheet: () -> Unit,
        sendEvent: (Event) -> Unit
) {
    SelectionSheetWrapper(
        onCancel = { onCancelSelectionClicked(dismissSheet, sendEvent) }
    ) {
        // Same pattern as the application overload, using the generic selection content builder.
        SelectionSheetContent2(viewState, sendEvent, dismissSheet).invoke()
    }
}

@Composable
private fun SelectionSheetWrapper(
    onCancel: () -> Unit,
    content: @Composable () -> Unit
) {
    // The whole column scrolls, so a long option list and the cancel button below it stay
    // reachable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
            horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.dui_please_select),
            modifier = Modifier
                    .padding(bottom = DefaultDimensions.SPACING.stacked)
                    .padding(horizontal = DefaultDimensions.SPACING.container),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )

        // The options stay top-aligned here, without the outer column's element spacing.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
        VOutlinedButton(
            text = stringResource(id = R.string.dui_cancel),
            onClick = onCancel,
            modifier = Modifier.padding(horizontal = DefaultDimensions.SPACING.container),
        )
    }
}

private fun onCancelClicked(
    onDismiss: () -> Unit,
    sendEvent: (Event) -> Unit
) {
    // Dismissal comes before the event is sent, the same order as the other cancel handler.
    onDismiss()
    sendEvent(Event.UserInteraction(UserAction.CANCEL))
}

private fun onCancelSelectionClicked(
        onDismiss: () -> Unit,
        sendEvent: (Event) -> Unit
) {
    onDismiss()
    sendEvent(Event.UserInteraction(UserAction.CANCEL))
}
