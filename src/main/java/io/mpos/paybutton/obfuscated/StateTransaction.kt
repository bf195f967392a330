/*
 * Workflow event bundling an amount, parameters, the current payment step and button actions,
 * which default to an empty list.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.ParametersWrapper

internal data class StateTransaction(
    val amount: Amount,
    val parameters: ParametersWrapper,
    val step: PaymentEvent,
    val actions: List<ButtonAction> = listOf()
)  : WorkflowEventBase() {

    /**
     * Prints one field per indented line, with step first.
     */
    override fun toString(): String {
        return "StateTransaction\n        step: $step\n        amount: $amount\n        parameters: $parameters\n        actions: $actions"
    }

}
