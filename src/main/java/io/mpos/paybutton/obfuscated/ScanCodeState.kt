/*
 * Model state holding a payment scheme; its toString labels it QrCodeScan.
 */
package io.mpos.paybutton.obfuscated

data class ScanCodeState(val scheme: PaymentScheme2) : ModelBase() {
    override fun toString() = "QrCodeScan(scheme=$scheme)"
}
