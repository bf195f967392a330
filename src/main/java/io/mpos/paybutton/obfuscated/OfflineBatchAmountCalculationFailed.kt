/*
 * Holds the exception from a failed offline batch amount calculation.
 */
package io.mpos.paybutton.obfuscated

internal data class OfflineBatchAmountCalculationFailed(val error: Exception) : TipNotSupportedBase()
