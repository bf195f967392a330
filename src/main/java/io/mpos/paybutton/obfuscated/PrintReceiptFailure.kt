/*
 * Holds an error type, message, transaction id and two receipt flags; getPaymentRequest returns
 * errorType.
 */
package io.mpos.paybutton.obfuscated

data class PrintReceiptFailure(
    val errorType: ErrorType2,
    val message: String,
    val transactionId: String,
    val isMerchantReceipt: Boolean,
    val isDuplicate: Boolean
) : ActionBase() {
    override fun getPaymentRequest(): ErrorType2 = errorType
}
