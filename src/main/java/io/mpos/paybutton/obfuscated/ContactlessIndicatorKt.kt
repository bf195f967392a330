package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.Composable

import io.mpos.paymentdetails.ContactlessIndicatorState

import mpos.android.designsystem.component.status.VStepper
import mpos.android.designsystem.constant.StepperState

@Composable
fun ContactlessIndicator(state: ContactlessIndicatorState) {
  // A disabled indicator renders nothing at all.
  if (state == ContactlessIndicatorState.DISABLED) {
      return
  }

  val startFrom = when (state) {
      ContactlessIndicatorState.ENABLED -> StepperState.INITIAL
      ContactlessIndicatorState.SEARCHING_CARD -> StepperState.WAITING
      ContactlessIndicatorState.CARD_DETECTED -> StepperState.READY
      ContactlessIndicatorState.REMOVE_CARD -> StepperState.ANIMATED
      // COMPLETED maps to the FAILED stepper state, the same state the fallback branch uses.
      ContactlessIndicatorState.COMPLETED -> StepperState.FAILED
      else -> StepperState.FAILED
  }

  VStepper(startFrom = startFrom)
}
