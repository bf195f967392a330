package io.mpos.paybutton.obfuscated

/**
 * Raised once sending the receipt has completed.
 */
data class SendReceiptComplete(val transactionId: String) : TipNotSupportedBase()
