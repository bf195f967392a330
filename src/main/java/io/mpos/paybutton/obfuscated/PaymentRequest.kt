/*
 * State that holds a transaction id, and its toString labels it Revert.
 */
package io.mpos.paybutton.obfuscated

internal data class PaymentRequest(val transactionId: String) : SealedStateBase() {
    override fun toString(): String = "Revert(transactionId=$transactionId)"
}
