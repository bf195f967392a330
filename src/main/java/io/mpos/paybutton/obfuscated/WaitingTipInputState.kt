package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

/**
 * Waiting for the customer to choose or enter a tip on the given amount.
 */
internal data class WaitingTipInputState(
    val amount: Amount,
    val currency: String,
    val selectableTipOptions: List<BigDecimal>,
    val customTipOption: Boolean,
    val noTipOption: Boolean,
    val displayMode: TipSettings,
    val inputMode: InputType
) : ModelBase()
