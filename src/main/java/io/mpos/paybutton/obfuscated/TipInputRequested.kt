package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

/**
 * The tip is to be entered with the given options.
 */
internal data class TipInputRequested(
    val currency: String,
    val selectableTipOptions: List<BigDecimal>,
    val customTipOption: Boolean,
    val noTipOption: Boolean,
    val displayMode: TipSettings,
    val inputMode: InputType
) : TipNotSupportedBase()
