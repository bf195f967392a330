package io.mpos.paybutton.obfuscated

/**
 * Action to print the merchant receipt.
 */
data class PrintMerchantReceipt(val transactionId: String, val isDuplicate: Boolean) : CardAction
