package io.mpos.paybutton.obfuscated

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.UserInteraction
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.layout.VBaseLayout

/**
 * Composable screen for reviewing a moto transaction.
 *
 * Shows the formatted title ([CurrencyLabelFormatter]) together with the
 * review content and buttons via [VBaseLayout].
 */
@Composable
fun MotoReviewView(
    viewState: ViewState.MotoReviewScreen,
    sendEvent: (Event) -> Unit
) {
    val context = LocalContext.current
    VBaseLayout(
        title = CurrencyLabelFormatter.format(context, viewState.title).announceTitle(),
        footer = { MotoReviewButtonsLambda(viewState, sendEvent)() },
        content = { MotoReviewContent(viewState)() }
    )
    // Keyed on sendEvent, so the same back callback survives recompositions and is rebuilt only
    // when sendEvent changes. Back sends CANCEL instead of simply leaving the screen.
    BackHandler(onBack = remember(sendEvent) {
        {
            cancelInteraction(sendEvent)
        }
    })
}

/**
 * Sends a cancel user interaction.
 *
 * This is triggered when the user presses the back button.
 */
private fun cancelInteraction(sendEvent: (Event) -> Unit) {
    sendEvent(UserInteraction(UserInteractionType.CANCEL))
}
