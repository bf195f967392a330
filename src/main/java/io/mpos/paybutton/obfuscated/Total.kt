/*
 * Tip settings with an optional tip cap and a suggested amount, valid only when
 * showConfirmationScreen is true.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

data class Total(
    val maxTipAmount: BigDecimal?,
    val suggestedAmount: BigDecimal,
    val showConfirmationScreen: Boolean
) : TipSettings() {
    override fun isValid(): Boolean = showConfirmationScreen
}
