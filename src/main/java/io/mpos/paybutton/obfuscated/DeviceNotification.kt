package io.mpos.paybutton.obfuscated

internal data class DeviceNotification(
    val type: ConnectivityIssue,
) : ViewStateBase2() {
    // The level of a device notification is always 0.
    override fun toString(): String = "DeviceNotification(type=$type, level=0)"

    /**
     * Hashes the type and a constant 0 level, which matches the fixed level=0 shown in toString.
     */
    override fun hashCode(): Int = type.hashCode() * 31 + 0.hashCode()
}
