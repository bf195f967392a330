package io.mpos.paybutton.obfuscated

/**
 * What a warning shown before the transaction is about; a low battery and a poor connection
 * together have a type of their own.
 */
sealed class PreTransactionWarningType {
    /**
     * Objects, so each warning is one instance compared by identity, and the combined case is its
     * own object.
     */
    object PoorConnection : PreTransactionWarningType()
    object LowBattery : PreTransactionWarningType()
    object LowBatteryAndPoorConnection : PreTransactionWarningType()
}
