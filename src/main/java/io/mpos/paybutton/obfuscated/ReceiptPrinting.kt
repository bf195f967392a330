/*
 * Screen model for printing a receipt. It records whether the receipt is the merchant's, the
 * transaction id, whether it is a duplicate, and optional printing info, which getState exposes.
 */
package io.mpos.paybutton.obfuscated

internal data class ReceiptPrinting(val isMerchantReceipt: Boolean, val transactionId: String, val isDuplicate: Boolean, val printingInfo: PrintingInfo?) : ScreenModel() {

    override fun getState(): PrintingInfo? = printingInfo

    /**
     * For callers without printing info; printingInfo then starts as null.
     */
    constructor(
        isMerchantReceipt: Boolean,
        transactionId: String,
        isDuplicate: Boolean
    ) : this(isMerchantReceipt, transactionId, isDuplicate, null)

    /**
     * Prints all four properties under the class name, the same form a generated data class
     * toString would produce.
     */
    override fun toString(): String =
        "ReceiptPrinting(isMerchantReceipt=$isMerchantReceipt, transactionId=$transactionId, isDuplicate=$isDuplicate, printingInfo=$printingInfo)"

}
