/*
 * An offline batch request to print the receipt of one transaction. equals and hashCode compare
 * all four fields, so two requests with the same values count as the same request.
 */
package io.mpos.paybutton.obfuscated

internal class PrintReceiptRequest(val transactionId: String, val merchantReceipt: Boolean, val isDuplicate: Boolean, val customReceipts: ReceiptPrintCallbacks?) :
    OfflineBatchRequest() {

    override fun toString(): String {
        return "PrintReceipt(transactionId=$transactionId, merchantReceipt=$merchantReceipt, isDuplicate=$isDuplicate, customReceipts=$customReceipts)"
    }

    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + merchantReceipt.hashCode()
        result = 31 * result + isDuplicate.hashCode()
        // A null customReceipts contributes 0. With Java Boolean hashes (true 1231, false 1237),
        // the result is ((transactionId.hashCode()*31 + 1237)*31 + 1237)*31 + 0 for a request with
        // both flags false and no callbacks.
        result = 31 * result + (customReceipts?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrintReceiptRequest) return false

        if (transactionId != other.transactionId) return false
        if (merchantReceipt != other.merchantReceipt) return false
        if (isDuplicate != other.isDuplicate) return false
        // Uses ==, so two null callbacks match, while non-null ones are compared by their own
        // equals.
        if (customReceipts != other.customReceipts) return false

        return true
    }
}
