package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.data.LayoutProperties

internal class GiftCardHideErrorAction(
  private val screen: ViewState.GiftCardInputScreen,
  private val errorVisibleState: MutableState<Boolean>,
  private val inputTextState: MutableState<String>,
  private val properties: LayoutProperties
) : Function0<Unit> {
  override fun invoke() {
    val type = screen.type
    // For input types with secure input, the error flag and the entered text stay as
    // they are.
    if (AmountFormatter.isSecureInput(type)) {
      // nothing to reset for this input type
    } else {
      // The error is hidden and the field is emptied together, so the old invalid text never stays
      // without its error.
      errorVisibleState.value = false
      inputTextState.value = ""
    }
  }
}
