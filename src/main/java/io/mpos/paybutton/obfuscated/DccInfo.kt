/*
 * Holds two amounts, the exchange rate and margin between them, a display style and optional icons
 * for each currency.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.internal.boundary.Icon
import java.math.BigDecimal

data class DccInfo(
    val originalAmount: Amount,
    val convertedAmount: Amount,
    val exchangeRate: BigDecimal,
    val margin: BigDecimal,
    val style: DccStyle,
    val iconOriginalCurrency: Icon.Currency?,
    val iconConvertedCurrency: Icon.Currency?
)
