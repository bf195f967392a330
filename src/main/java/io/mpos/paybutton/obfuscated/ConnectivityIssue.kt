package io.mpos.paybutton.obfuscated

/**
 * Device problems shown as notifications.
 */
enum class ConnectivityIssue {
    /**
     * There is no combined entry here, unlike PreTransactionWarningType; two issues are two
     * values.
     */
    LOW_BATTERY,
    NO_CONNECTION,
    POOR_CONNECTION,
}
