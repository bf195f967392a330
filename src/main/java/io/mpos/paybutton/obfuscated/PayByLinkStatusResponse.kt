/*
 * Input request that holds an amount and a currency, and its toString labels it
 * RequestSwitchToPayByLink.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

internal data class PayByLinkStatusResponse(val amount: BigDecimal, val currency: String) : InputRequest() {
    override fun toString(): String = "RequestSwitchToPayByLink(amount=$amount, currency=$currency)"
}
