package io.mpos.paybutton.obfuscated

/**
 * The terminal models the card animations are drawn for.
 */
enum class TerminalModel {
    MIURA,
    PAX_A35,
    PAX_A50,
    PAX_A77,
    PAX_A77_ONE,
    PAX_A77_TWO,
    PAX_A77_THREE,
    PAX_A99,
    PAX_A920,
    PAX_A920_ONE,
    PAX_A920_TWO,
    PAX_A920_THREE,
    PAX_A920_FOUR,
    PAX_A920_FIVE,
    PAX_A920_PRO,
    PAX_A920_MAX,
    PAX_A3700,
    PAX_A6630,
    PAX_A6650,
    PAX_D135,
    PAX_IM30,
    PAX_UNKNOWN,
    TAP2PHONE,
    TAP_TO_PHONE,
}
