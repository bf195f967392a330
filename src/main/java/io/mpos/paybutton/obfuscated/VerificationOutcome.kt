package io.mpos.paybutton.obfuscated

/**
 * Result of one address or card-code check.
 */
enum class VerificationOutcome {
    /**
     * UNKNOWN is declared first, so its ordinal is 0 and it sorts before every other outcome.
     */
    UNKNOWN,
    PASSED,
    NOT_PASSED,
    NOT_CHECKED,
    NOT_AVAILABLE,
}
