/*
 * A PrintReceiptResult holding the email address; toString prints it as EmailReceiptSuccess.
 */
package io.mpos.paybutton.obfuscated

data class EmailReceiptSuccessAction(val email: String) : PrintReceiptResult() {
    override fun toString(): String = "EmailReceiptSuccess(email=$email)"
}
