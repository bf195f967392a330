package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.ViewStateBase

/**
 * QR screen state; imageUrl is kept as a plain string.
 */
data class QrCodeScreen(val title: StateMarker,
                        val imageUrl: String,
                        val amount: Amount,
                        val text: StateMarker) : ViewStateBase() {
    override fun toString(): String {
        // Every field is listed in the description.
        return describe(this, "$title, $imageUrl, $amount, $text")
    }
}
