/*
 * Shows a VStepper whose starting state comes from the contactless indicator state, and draws
 * nothing when that state is DISABLED.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable

import io.mpos.paymentdetails.ContactlessIndicatorState

import mpos.android.designsystem.component.status.VStepper
import mpos.android.designsystem.constant.StepperState

@Composable
fun ContactlessIndicator(state: ContactlessIndicatorState) {
  // The early return emits no composable, so a disabled indicator adds nothing to the layout.
  if (state == ContactlessIndicatorState.DISABLED) {
      return
  }

  // The SDK's states in the order of ContactlessIndicatorSwitchMap; only an error shows as failed.
  val startFrom = when (state) {
      ContactlessIndicatorState.OFF -> StepperState.INITIAL
      ContactlessIndicatorState.IDLE -> StepperState.WAITING
      ContactlessIndicatorState.WAITING_FOR_CARD -> StepperState.READY
      ContactlessIndicatorState.COMPLETED -> StepperState.ANIMATED
      // ERROR and the else branch both give FAILED, so any other unlisted state besides DISABLED
      // also renders as failed.
      ContactlessIndicatorState.ERROR -> StepperState.FAILED
      else -> StepperState.FAILED
  }

  VStepper(startFrom = startFrom)
}
