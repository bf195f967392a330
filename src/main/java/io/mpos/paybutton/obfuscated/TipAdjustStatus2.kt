package io.mpos.paybutton.obfuscated

/**
 * Whether the tip of a transaction can still be adjusted.
 */
enum class TipAdjustStatus2 {
    /**
     * UNKNOWN is kept apart from NOT_ADJUSTABLE, so a missing status is told apart from a refusal.
     */
    ADJUSTABLE,
    ADJUSTED,
    NOT_ADJUSTABLE,
    UNKNOWN,
}
