package io.mpos.paybutton.obfuscated

/**
 * cashbackAmount is null unless the flow supplies a cashback; toString prints it even when null.
 */
data class WaitingTipInputConfirmationAction(
    override val type: Condition,
    val tipAmount: Amount,
    val totalAmount: Amount,
    val cashbackAmount: Amount? = null,
) :
    PaymentFlowState() {
    override fun toString(): String =
        "WaitingTipInputConfirmation(type=$type, tipAmount=$tipAmount, totalAmount=$totalAmount, cashbackAmount=$cashbackAmount)"
}
