package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

/**
 * Custom tipping configuration.
 *
 * @param percentage1 The first tipping percentage.
 * @param percentage2 The second tipping percentage.
 * @param percentage3 The third tipping percentage.
 * @param maxTipAmountForCustom The maximum amount of tips allowed.
 * @param suggestedAmountForCustom The suggested tip amount.
 * @param showConfirmationScreen Whether the tip confirmation screen should be shown.
 */
data class CustomTip(
    val percentage1: BigDecimal,
    val percentage2: BigDecimal,
    val percentage3: BigDecimal,
    val maxTipAmountForCustom: BigDecimal?,
    val suggestedAmountForCustom: BigDecimal?,
    val showConfirmationScreen: Boolean
) : TipSettings() {
    override fun isValid() = showConfirmationScreen
}
