// Stand-in for the payment SDK's accessory parameters: which terminal family a process uses and
// how it is connected.
package io.mpos.accessories.parameters

import io.mpos.accessories.AccessoryConnectionType
import io.mpos.accessories.AccessoryFamily

class AccessoryParameters private constructor(
    val accessoryFamily: AccessoryFamily,
    val accessoryConnectionType: AccessoryConnectionType,
) {
    override fun toString(): String = "AccessoryParameters($accessoryFamily, $accessoryConnectionType)"
    override fun equals(other: Any?): Boolean = other is AccessoryParameters &&
        other.accessoryFamily == accessoryFamily && other.accessoryConnectionType == accessoryConnectionType
    override fun hashCode(): Int = 31 * accessoryFamily.hashCode() + accessoryConnectionType.hashCode()

    class Builder(private val family: AccessoryFamily) {
        private var connectionType: AccessoryConnectionType = defaultConnectionType(family)

        /** A simulated terminal inside the SDK, no connection needed. */
        fun mocked(): Builder = apply { connectionType = AccessoryConnectionType.UNKNOWN }

        fun build(): AccessoryParameters = AccessoryParameters(family, connectionType)

        private fun defaultConnectionType(family: AccessoryFamily) = when (family) {
            AccessoryFamily.TAP_TO_PHONE -> AccessoryConnectionType.TAP_TO_PHONE
            AccessoryFamily.PAX, AccessoryFamily.PAX_A920 -> AccessoryConnectionType.INTEGRATED
            AccessoryFamily.PAX_EASYLINK, AccessoryFamily.PAX_D135 -> AccessoryConnectionType.EXTERNAL_ACCESSORY
            AccessoryFamily.MIURA, AccessoryFamily.MIURA_MPI, AccessoryFamily.RP350X -> AccessoryConnectionType.BLUETOOTH
            AccessoryFamily.MOCK -> AccessoryConnectionType.UNKNOWN
        }
    }
}
