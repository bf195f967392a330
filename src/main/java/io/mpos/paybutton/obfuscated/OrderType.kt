package io.mpos.paybutton.obfuscated

/**
 * MOTO order types.
 */
enum class OrderType {
    /**
     * applyMotoOrderTypeState offers these TELEPHONE first, then MAIL, not in declaration order.
     */
    MAIL,
    TELEPHONE,
}
