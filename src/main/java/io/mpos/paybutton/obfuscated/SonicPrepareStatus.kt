package io.mpos.paybutton.obfuscated

/**
 * Result of preparing the Mastercard Sonic branding, read from the Sonic status code.
 */
enum class SonicPrepareStatus {
    /**
     * Only the first two entries have no ERROR_ prefix; UNKNOWN stands for a status code none of
     * the others match.
     */
    SUCCESS,
    SUCCESS_WITH_UPGRADE_FAILURE,
    ERROR_WHILE_PREPARING,
    ERROR_WHILE_PREPARING_SOUND,
    ERROR_WHILE_PREPARING_ANIMATION,
    ERROR_ALREADY_PLAYING,
    ERROR_WHILE_PLAYING,
    ERROR_WHILE_PLAYING_SOUND,
    ERROR_WHILE_PLAYING_ANIMATION,
    ERROR_NOT_PREPARED,
    ERROR_WHILE_PREPARING_HAPTICS,
    ERROR_WHILE_PLAYING_HAPTICS,
    UNKNOWN,
}
