/*
 * Carries a print failure's error type, message and print layout, and returns the error type from
 * getPaymentRequest.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.receipts.PrintLayout

data class CustomPrintFailure internal constructor(
    val errorType: ErrorType2,
    val message: String,
    val printLayout: PrintLayout
) : ActionBase() {
    override fun getPaymentRequest(): ErrorType2 = errorType
}
