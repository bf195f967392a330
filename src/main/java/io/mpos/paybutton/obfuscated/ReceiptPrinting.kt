package io.mpos.paybutton.obfuscated

internal data class ReceiptPrinting(val isMerchantReceipt: Boolean, val transactionId: String, val isDuplicate: Boolean, override val state: PrintingInfo?) : ScreenModel() {

    /**
     * For callers without printing info; state then starts as null.
     */
    constructor(
        isMerchantReceipt: Boolean,
        transactionId: String,
        isDuplicate: Boolean
    ) : this(isMerchantReceipt, transactionId, isDuplicate, null)

    /**
     * The state field is printed under the label printingInfo.
     */
    override fun toString(): String =
        "ReceiptPrinting(isMerchantReceipt=$isMerchantReceipt, transactionId=$transactionId, isDuplicate=$isDuplicate, printingInfo=$state)"

}
