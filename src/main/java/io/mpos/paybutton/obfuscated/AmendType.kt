package io.mpos.paybutton.obfuscated

/**
 * How a transaction is amended from its summary.
 */
enum class AmendType {
    /**
     * Declaration order sets ordinal and compareTo, so reordering these constants changes them.
     */
    ADJUST_TIP,
    CAPTURE,
    REFUND,
    INCREMENT_TRANSACTION,
}
