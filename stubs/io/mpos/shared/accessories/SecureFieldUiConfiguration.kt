// Stand-in for the payment SDK's secure-field UI configuration: where on the screen a terminal
// draws a secure input field (card number, CVV) over the app's UI, and in which colours.
package io.mpos.shared.accessories

data class SecureFieldUiConfiguration(
    val left: Int = 0,
    val top: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
)
