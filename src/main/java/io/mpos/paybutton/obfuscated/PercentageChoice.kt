/*
 * Holds three preset tip percentages, an optional maximum and suggested amount for a custom tip,
 * and a confirmation-screen flag, as TipSettings.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

data class PercentageChoice(
    val percentage1: BigDecimal,
    val percentage2: BigDecimal,
    val percentage3: BigDecimal,
    val maxTipAmountForCustom: BigDecimal?,
    val suggestedAmountForCustom: BigDecimal?,
    val showConfirmationScreen: Boolean
) : TipSettings() {
    override fun isValid(): Boolean {
        return showConfirmationScreen
    }
}
