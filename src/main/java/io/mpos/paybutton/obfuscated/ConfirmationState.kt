/*
 * Payment event that holds a URL, and its toString labels it PresentingQRCode.
 */
package io.mpos.paybutton.obfuscated

internal data class ConfirmationState(val url: String) : PaymentEvent {
    override fun toString(): String = "PresentingQRCode(url=$url)"
}
