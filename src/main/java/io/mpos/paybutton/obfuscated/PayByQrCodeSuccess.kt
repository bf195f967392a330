package io.mpos.paybutton.obfuscated

import java.util.Date

/**
 * The [PayByQrCodeSuccess] class provides the successful result of a transaction.
 */
internal data class PayByQrCodeSuccess(
    val invoiceNumber: String,
    val amount: Amount,
    val invoiceDate: Date?,
) : PrintReceiptResult() {

}
