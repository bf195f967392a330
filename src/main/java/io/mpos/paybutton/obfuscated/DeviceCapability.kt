package io.mpos.paybutton.obfuscated

/**
 * Device capabilities that must be enabled before a transaction.
 */
enum class DeviceCapability {
    /**
     * Adding an entry means every exhaustive when over these must handle it.
     */
    BLUETOOTH,
    NFC,
}
