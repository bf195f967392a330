package io.mpos.paybutton.obfuscated

/**
 * The account type chosen on the account type sheet: CREDIT answers the SDK with checking, DEBIT
 * with savings, in the order of the sheet's rows.
 */
enum class AuthMode {
    /**
     * Keep this order: it follows the sheet's rows, with CREDIT first.
     */
    CREDIT,
    DEBIT,
}
