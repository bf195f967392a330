package io.mpos.paybutton.obfuscated

import java.util.Date

/**
 * @param invoiceNumber invoice number previous to cancelation
 * @param invoiceDate date of transaction
 */
data class ApprovedBeforeCancel(val invoiceNumber: String, val invoiceDate: Date?) : DeviceEvent()
