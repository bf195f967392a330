/*
 * A flow state that waits for tip input and returns the tip settings as its result.
 */
package io.mpos.paybutton.obfuscated

internal data class WaitingTipInput(
    val type: TipSettings,
    val isTipBeingAdjusted: Boolean = false
) : PaymentFlowState() {
    override fun getResult() = type
}
