/*
 * UI event requesting amount entry from the summary, with amend type and amounts.
 */
package io.mpos.paybutton.obfuscated

data class WaitingForAmountEntryFromSummary(
    val amendType: AmendType,
    val amount: Amount,
    val cashbackAmount: Amount? = null,
    val isPartialRefundAllowed: Boolean = true
) : UiEventBase()
