// Stand-in for the payment SDK's accessory (card terminal) vocabulary: families, models and how
// a terminal is connected, and the accessory a process runs on.
package io.mpos.accessories

enum class AccessoryFamily {
    MOCK, MIURA, MIURA_MPI, PAX, PAX_A920, PAX_D135, PAX_EASYLINK, RP350X, TAP_TO_PHONE
}

enum class AccessoryConnectionType {
    BLUETOOTH, WIFI, TCP, INTEGRATED, EXTERNAL_ACCESSORY, TAP_TO_PHONE, UNKNOWN
}

enum class AccessoryType {
    PAX_A35, PAX_A50, PAX_A77, PAX_A99, PAX_A920, PAX_A920_PRO, PAX_A920_MAX, PAX_A3700, PAX_A6630,
    PAX_A6650, PAX_IM30, MOCK, TAP_TO_PHONE, UNKNOWN
}

/** A terminal that a process talks to. */
interface Accessory {
    val family: AccessoryFamily
    val connectionType: AccessoryConnectionType
    val accessoryType: AccessoryType
    val serialNumber: String?
}
