package io.mpos.paybutton.obfuscated

/**
 * The amount the customer chose on the currency conversion screen.
 */
enum class DccAmountChoice {
    /**
     * Two entries: the customer pays either the original or the converted amount.
     */
    ORIGINAL,
    CONVERTED,
}
