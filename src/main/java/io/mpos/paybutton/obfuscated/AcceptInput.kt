package io.mpos.paybutton.obfuscated

/**
 * User wants to proceed with entered input
 */
internal data class AcceptInput(
    val type: InputType,
    val enteredText: String,
) : ConfirmAction
