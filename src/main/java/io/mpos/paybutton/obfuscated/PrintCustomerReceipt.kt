/*
 * Requests printing a transaction's customer receipt, flagged when it is a duplicate.
 */
package io.mpos.paybutton.obfuscated

data class PrintCustomerReceipt(
    val transactionId: String,
    val isDuplicate: Boolean,
) : CardAction
