package io.mpos.paybutton.obfuscated

import java.util.Date

/**
 * Totals captured for the paid screen.
 */
data class PaidSummary(
    val invoiceNumber: String,
    val amount: Amount,
    val invoiceDate: Date?,
) : DeviceEvent()
