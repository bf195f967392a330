/*
 * Draws one ActionButtonPartial for each entry in the MOTO review screen's primaryButtonList. It
 * turns the clicked ButtonAction into an Event.UserInteraction for onEvent.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState.MotoReviewScreen

class MotoReviewButtonsLambda(
  private val screen: MotoReviewScreen,
  private val onEvent: (Event) -> Unit
) {

  @Composable
  operator fun invoke() {
    screen.primaryButtonList.forEach { action ->
      ActionButtonPartial(action, { resultOfAction ->
        onButtonClicked(onEvent, resultOfAction)
      })
    }
  }

  private fun onButtonClicked(onEvent: (Event) -> Unit, resultOfAction: ButtonAction) {
    // BACK is sent as CANCEL, so code receiving the event sees back and cancel the same way.
    // EMAIL, ACCEPT and CANCEL are passed through unchanged. Any other action is dropped without
    // sending an event.
    when (resultOfAction) {
      ButtonAction.BACK -> onEvent.invoke(Event.UserInteraction(ButtonAction.CANCEL))
      // Submit (ACCEPT) confirms the reviewed entries; cancel aborts.
      ButtonAction.EMAIL, ButtonAction.ACCEPT, ButtonAction.CANCEL -> onEvent.invoke(Event.UserInteraction(resultOfAction))
      else -> {}
    }
  }
}
