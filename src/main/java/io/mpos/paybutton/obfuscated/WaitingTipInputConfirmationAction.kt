/*
 * A PaymentFlowState holding tip settings with the tip, total and optional cashback amounts,
 * printed under a shorter name.
 */
package io.mpos.paybutton.obfuscated

data class WaitingTipInputConfirmationAction(
    val tipSettings: Condition,
    val tipAmount: Amount,
    val totalAmount: Amount,
    val cashbackAmount: Amount? = null,
) :
    PaymentFlowState() {
    /**
     * The result is the tip settings, not any of the amounts.
     */
    override fun getResult(): Condition = tipSettings

    override fun toString(): String =
        "WaitingTipInputConfirmation(type=$tipSettings, tipAmount=$tipAmount, totalAmount=$totalAmount, cashbackAmount=$cashbackAmount)"
}
