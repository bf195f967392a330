package io.mpos.paybutton.obfuscated

/**
 * Transaction statuses.
 */
enum class TransactionStatus2 {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and compareTo results;
     * UNKNOWN is 14.
     */
    INITIALIZED,
    PENDING,
    APPROVED_VERIFIED,
    APPROVED,
    PARTIALLY_APPROVED,
    ACCEPTED,
    DECLINED,
    ABORTED,
    ERROR,
    INCONCLUSIVE,
    REAUTH_NEEDED,
    REFERRED,
    SUBMITTED,
    CANCELED,
    UNKNOWN,
}

/** The status of a linked transaction and of a completed transaction. */
typealias LinkedTransactionStatus = TransactionStatus2
