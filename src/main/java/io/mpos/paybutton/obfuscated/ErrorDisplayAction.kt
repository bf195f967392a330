package io.mpos.paybutton.obfuscated

import androidx.compose.runtime.MutableState

import io.mpos.paybutton.internal.boundary.ViewState

import kotlin.Unit

import mpos.android.designsystem.data.LayoutProperties

class ErrorDisplayAction(
    private val screen: ViewState.GiftCardInputScreen,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val properties: LayoutProperties
) : (String) -> Unit {

    override fun invoke(message: String) {
        // When the input is secure, the message goes to a snackbar and both states stay
        // untouched. Otherwise both states are set.
        if (AmountFormatter.isSecureInput(screen.type)) {
            properties.showSnackbar(message)
        } else {
            showError.value = true
            errorMessage.value = message
        }
    }
}
