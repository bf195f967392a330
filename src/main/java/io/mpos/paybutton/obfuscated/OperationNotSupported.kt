/*
 * Payment event pairing a step type with its list of button actions.
 */
package io.mpos.paybutton.obfuscated

internal data class OperationNotSupported(val type: StepType, val actions: List<ButtonAction> ): PaymentEvent
