/*
 * Pairs a BigDecimal value with a currency code and adds or subtracts only amounts in the same
 * currency, throwing IllegalStateException otherwise.
 */
package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

data class Amount(val value: BigDecimal, val currency: String) {
    override fun equals(other: Any?): Boolean {
        if (other is Amount) {
            // Comparing the string forms keeps scale significant, so 1.0 EUR and 1.00 EUR are
            // unequal.
            return value.toString() == other.value.toString() && currency == other.currency
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String = "Amount($value $currency)"
    fun add(amount: Amount?): Amount {
        if (amount == null) {
            // A null operand returns this same instance unchanged, and subtract does the same.
            return this
        }
        if (currency == amount.currency) {
            return Amount(value.add(amount.value), currency)
        } else {
            throw IllegalStateException("Cannot add two amounts with different currencies.")
        }
    }

    fun subtract(amount: Amount?): Amount {
        if (amount == null) {
            return this
        }
        if (currency == amount.currency) {
            return Amount(value.subtract(amount.value), currency)
        } else {
            throw IllegalStateException("Cannot add minus amounts with different currencies.")
        }
    }

    /**
     * Both operators delegate, so a + null yields a, and mixing currencies throws rather than
     * converting.
     */
    operator fun plus(amount: Amount?): Amount = add(amount)

    operator fun minus(amount: Amount?): Amount = subtract(amount)
}
