package io.mpos.paybutton.obfuscated

/**
 * How the terminal is connected.
 */
enum class ConnectionType {
    /**
     * A closed set, so a when over it must be extended when an entry is added.
     */
    BLUETOOTH,
    WIFI,
    INTEGRATED,
}
