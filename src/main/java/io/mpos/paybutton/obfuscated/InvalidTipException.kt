package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

/**
 * Thrown if an entered tip amount is not valid for the tip type.
 */
data class InvalidTipException(val tipValue: BigDecimal, val tipType: Condition) : ProcessingException2(
    "Invalid tip amount $tipValue for tip type $tipType"
)
