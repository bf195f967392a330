/*
 * Failure whose payment request is the INVOICE_CANCELLED code. Because every instance carries that
 * same code, equals treats all instances as equal, and hashCode returns the same value for each.
 */
package io.mpos.paybutton.obfuscated

internal class CancelledFailure :
    ActionBase() {
    override fun getPaymentRequest(): DeviceErrorCode = DeviceErrorCode.INVOICE_CANCELLED

    override fun toString(): String = "PayByQrCodeFailure(errorType=${DeviceErrorCode.INVOICE_CANCELLED})"

    override fun hashCode(): Int = DeviceErrorCode.INVOICE_CANCELLED.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CancelledFailure
    }
}
