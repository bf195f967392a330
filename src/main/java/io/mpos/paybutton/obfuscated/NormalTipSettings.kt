/*
 * Tip settings with an optional maximum and a suggested amount. Validity comes only from
 * showConfirmationScreen; neither amount is checked.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

data class NormalTipSettings(
    val maxTipAmount: BigDecimal?,
    val suggestedAmount: BigDecimal,
    val showConfirmationScreen: Boolean
) : TipSettings() {
    override fun isValid() = showConfirmationScreen

    override fun toString() =
        "Normal(maxTipAmount=$maxTipAmount, suggestedAmount=$suggestedAmount, showConfirmationScreen=$showConfirmationScreen)"
}
