/*
 * Screen model for printing a given layout; its state is the optional printing info, null by
 * default.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.receipts.PrintLayout

internal data class CustomPrinting(val printLayout: PrintLayout, val printingInfo: PrintingInfo? = null) : ScreenModel() {
    override fun getState(): PrintingInfo? {
        return printingInfo
    }
}
