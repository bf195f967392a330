package io.mpos.paybutton

/**
 * SerialNumberInputMethod options specify methods for providing mPOS Terminal serial numbers to the payment flow.
 */
enum class SerialNumberInputMethod {
    /**
     * Use device list.
     */
    DEVICE_LIST,
    /**
     * Use manual input.
     */
    MANUAL_INPUT,
    /**
     * Automatically assign a new serial number.
     */
    AUTO_ASSIGN_NEW_SERIAL_NUMBER
}
