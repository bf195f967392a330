/*
 * Renders the EBT review screen in VBaseLayout, titled with the view state's title formatted by
 * AmountFormatter and passed through announceTitle, and maps the system back gesture to a CANCEL
 * user-interaction event.
 */
package io.mpos.paybutton.obfuscated

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.layout.VBaseLayout

@Composable
internal fun EbtReviewView(
    viewState: ViewState.EbtReviewScreen,
    sendEvent: (Event) -> Unit
) {
    val title = AmountFormatter.format(LocalContext.current, viewState.title)

    VBaseLayout(
        title = title.announceTitle(),
        content = {
            EbtReviewViewContent(viewState)
        },
        footer = {
            EbtReviewContent(viewState, sendEvent)()
        },
    )

    // Remembered per sendEvent, so the back callback is only recreated when the event sink
    // changes.
    BackHandler(onBack = remember(sendEvent) { { sendEvent.sendCancel() } })
}

private fun ((Event) -> Unit).sendCancel() {
    this.invoke(Event.UserInteraction(ButtonAction.CANCEL))
}
