/*
 * Action for a failed email receipt; getPaymentRequest returns its error type.
 */
package io.mpos.paybutton.obfuscated

internal data class EmailReceiptFailure(val errorType: ErrorType2, val email: String): ActionBase() {
    override fun getPaymentRequest(): ErrorType2 = errorType
}
