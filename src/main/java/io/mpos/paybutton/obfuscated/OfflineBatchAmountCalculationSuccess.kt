package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

/**
 * The offline batch amount was calculated.
 */
data class OfflineBatchAmountCalculationSuccess(val batchAmount: BigDecimal) : TipNotSupportedBase()
