/*
 * Device event that carries an approved invoice's number and optional date, printed under the
 * label "Approved".
 */
package io.mpos.paybutton.obfuscated

import java.util.Date

internal data class InvoiceApprovedEvent(
    val invoiceNumber: String,
    val invoiceDate: Date?,
) : DeviceEvent() {
    override fun toString() = "Approved(invoiceNumber=$invoiceNumber, invoiceDate=$invoiceDate)"
}
