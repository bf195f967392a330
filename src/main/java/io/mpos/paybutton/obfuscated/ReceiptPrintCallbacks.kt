package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction
import io.mpos.transactions.receipts.PrintLayout

/**
 * The app's custom receipt layouts, sent along with a print request.
 */
internal data class ReceiptPrintCallbacks(
    val customMerchantReceipt: ((Transaction) -> PrintLayout?)?,
    val customCustomerReceipt: ((Transaction) -> PrintLayout?)?
)
