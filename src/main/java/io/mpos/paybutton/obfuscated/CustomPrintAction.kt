/*
 * An OfflineBatchRequest carrying a PrintLayout; its toString drops the Action suffix from the
 * name.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.receipts.PrintLayout

data class CustomPrintAction(val printLayout: PrintLayout) : OfflineBatchRequest() {
    override fun toString(): String = "CustomPrint(printLayout=$printLayout)"
}
