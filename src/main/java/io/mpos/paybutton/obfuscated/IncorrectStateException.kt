/*
 * Exception pairing a rejected payment event with the state it arrived in. Its message names both
 * classes.
 */
package io.mpos.paybutton.obfuscated

internal data class IncorrectStateException(
    val action: PaymentEvent,
    val state: PayButtonState
) : ProcessingException2(
    "Action rejected: ${action::class.simpleName} State: \$${state::class.simpleName}"
)
