package io.mpos.paybutton.obfuscated

/**
 * Whether a transaction was processed online or offline.
 */
enum class TransactionMode2 {
    /**
     * Carried from the SDK response into SummaryData unchanged.
     */
    ONLINE,
    OFFLINE,
}
