/*
 * Card-read failure; getPaymentRequest returns its errorType.
 */
package io.mpos.paybutton.obfuscated

internal data class ReadCardFailure(
    val errorType: ErrorType2, val message: String
) : ActionBase() {
    override fun getPaymentRequest(): ErrorType2 = errorType

}
