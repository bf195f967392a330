package io.mpos.paybutton.obfuscated

/**
 * How a transaction is amended from its summary.
 */
enum class AmendType {
    INCREMENT_TRANSACTION,
    REFUND,
}
