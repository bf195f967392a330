/*
 * Shows the EBT input screen and ties its callbacks to three shared states: the typed text
 * (inputState), whether an error shows (toggleState) and the error text (textState). Each
 * keystroke writes inputState. A done tap builds an EbtInputDoneAction and a cancel tap builds an
 * EbtInputCancelAction, each given those states, the layout properties and onResult. Events raised
 * by the screen content itself go to onFinish instead. The snackbar is dismissed each time a
 * different screen value arrives.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState.EbtInputScreen
import mpos.android.designsystem.data.LayoutProperties
import mpos.android.designsystem.layout.LocalLayoutProperties

class EbtInputContentLambda(
  private val screen: EbtInputScreen,
  private val inputState: MutableState<String>,
  private val toggleState: MutableState<Boolean>,
  private val textState: MutableState<String>,
  private val context: Context,
  private val onResult: (Event) -> Unit,
  private val keyboardController: SoftwareKeyboardController?,
  private val onFinish: (Event) -> Unit
) {

  @Composable
  operator fun invoke() {
    val layoutProperties = LocalLayoutProperties.current
    // Keyed on screen, so it runs once for each new screen value and not again on recomposition
    // with the same screen.
    LaunchedEffect(screen) {
      layoutProperties.dismissSnackbar()
    }
    composeEbtInputScreenContent(
      screen = screen,
      inputValue = inputState,
      isVisible = toggleState.value,
      previewText = textState.value,
      onAmountChanged = { value ->
        onAmountChanged(value, layoutProperties)
      },
      onDoneClicked = {
        onDoneAction(layoutProperties, context)
      },
      onCancelClicked = {
        onCancelAction(keyboardController, layoutProperties)
      },
      onEvent = onFinish
    )
  }

  /**
   * The input is stored first in both branches. If the screen type needs an amount, only the
   * snackbar is cleared. Otherwise typing hides any error and empties its text.
   */
  private fun onAmountChanged(value: String, layoutProperties: LayoutProperties) {
    inputState.value = value
    if (AmountFormatter.requiresAmountEntry(screen.type)) {
      layoutProperties.dismissSnackbar()
    } else {
      toggleState.value = false
      textState.value = ""
    }
  }

  private fun onDoneAction(layoutProperties: LayoutProperties, context: Context) {
    // A new action is built for each tap and invoked at once. toggleState and textState are passed
    // as its error flag and message, so the action can set or clear the error shown on this
    // screen.
    EbtInputDoneAction(
      context = context,
      valueState = inputState,
      showError = toggleState,
      errorMessage = textState,
      screen = screen,
      onInput = onResult,
      properties = layoutProperties
    )()
  }

  private fun onCancelAction(
    keyboardController: SoftwareKeyboardController?,
    layoutProperties: LayoutProperties,
  ) {
    // Receives the same error states as the done action and the optional keyboard controller.
    // onResult is passed as its event sink.
    EbtInputCancelAction(
      keyboardController = keyboardController,
      sendEvent = onResult,
      viewState = screen,
      showErrorMessage = toggleState,
      obfuscatedInputText = textState,
      layoutProperties = layoutProperties
    )()
  }
}
