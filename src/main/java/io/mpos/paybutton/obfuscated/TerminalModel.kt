package io.mpos.paybutton.obfuscated

/**
 * The terminal models the card animations are drawn for.
 */
enum class TerminalModel {
    /**
     * PAX_UNKNOWN covers PAX models that have no entry of their own here.
     */
    MIURA,
    PAX_D135,
    PAX_A35,
    PAX_A50,
    PAX_A77,
    PAX_A99,
    PAX_A920,
    PAX_A920_PRO,
    PAX_A920_MAX,
    PAX_A3700,
    PAX_A6630,
    PAX_A6650,
    PAX_IM30,
    PAX_UNKNOWN,
    TAP_TO_PHONE,
}
