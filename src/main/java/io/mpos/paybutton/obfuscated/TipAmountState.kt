package io.mpos.paybutton.obfuscated

/**
 * Waiting for the tip amount; fromSummary is true when the tip is adjusted from the summary.
 */
internal data class TipAmountState(val tipSettings: Condition, val fromSummary: Boolean) : PaymentFlowState() {
    /**
     * The result is the tip settings whatever fromSummary says.
     */
    override fun getResult(): Condition = tipSettings
}
