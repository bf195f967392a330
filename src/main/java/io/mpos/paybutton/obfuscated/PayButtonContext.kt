package io.mpos.paybutton.obfuscated

/**
 * The job the feature runs. The order matters: TransactionStateReducer picks the result of a
 * finished job by ordinal.
 */
enum class PayButtonContext {
    /**
     * Add entries only at the end; inserting one shifts the ordinals that reducer relies on.
     */
    PRESENTING_SUMMARY,
    SENDING_EMAIL,
    PRINTING,
    TRANSACTING,
    AMENDING,
    AMENDING_FROM_SUMMARY,
    READING_CARD,
    UNKNOWN,
}
