/*
 * Exception naming a payment event whose kind the processing does not support.
 */
package io.mpos.paybutton.obfuscated

data class ActionNotSupportedException(
    val action: PaymentEvent
) : ProcessingException2(
    "Action not supported: ${action::class.simpleName}"
)
