package io.mpos.paybutton.obfuscated

/**
 * How the currency choice of a DCC offer is drawn; COUNTRY_FLAGS shows each currency's flag.
 */
enum class DccStyle {
    /**
     * DEFAULT draws the choice without flags; only COUNTRY_FLAGS adds them.
     */
    DEFAULT,
    COUNTRY_FLAGS,
}
