/*
 * Holds a tip amount and the resulting total amount as a card action.
 */
package io.mpos.paybutton.obfuscated

internal data class AcceptTip(
    val tipAmount: Amount,
    val totalAmount: Amount
) : CardAction
