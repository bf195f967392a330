package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

/**
 * Always reports itself as not valid.
 */
data class PercentageFixed(val percentage: BigDecimal): TipSettings(){
    override fun isValid(): Boolean {
        return false
    }

    // The confirmation-screen flag is always false for this type but still shows in the string form and hash
    override fun toString(): String {
        return "PercentageFixed(percentage=$percentage, showConfirmationScreen=false)"
    }

    override fun hashCode(): Int {
        // Keeps the data-class hash shape, 31 times the percentage hash plus a constant term for
        // the false flag.
        return percentage.hashCode() * 31 + false.hashCode()
    }
}
