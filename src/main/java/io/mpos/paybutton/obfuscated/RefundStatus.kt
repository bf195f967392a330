package io.mpos.paybutton.obfuscated

/**
 * How much of a transaction can still be refunded.
 */
enum class RefundStatus {
    /**
     * The first two entries differ only in whether a partial amount may be refunded.
     */
    REFUNDABLE_PARTIAL_AND_FULL,
    REFUNDABLE_FULL_ONLY,
    NON_REFUNDABLE,
    REFUNDED,
    UNKNOWN,
}
