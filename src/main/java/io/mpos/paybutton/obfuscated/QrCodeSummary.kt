/*
 * Holds an amount, an invoice number and an optional date as a UiEventBase event.
 */
package io.mpos.paybutton.obfuscated

import java.util.Date

internal data class QrCodeSummary(
    val amount: Amount,
    val invoiceNumber: String,
    val date: Date?,
) : UiEventBase()
