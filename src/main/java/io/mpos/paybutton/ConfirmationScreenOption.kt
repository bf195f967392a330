package io.mpos.paybutton

/**
 * Confirmation screen presentation options for transaction process.
 */
public enum class ConfirmationScreenOption {
    /**
     * Skip confirmation after successfully completed transaction.
     */
    SKIP,

    /**
     * Show confirmation after successfully completed transaction with
     * serial number of the terminal.
     */
    SHOW_WITH_SERIAL_NUMBER,
}
