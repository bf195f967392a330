/*
 * Tap-to-phone settings, defaulting to device-list serial entry and a confirmation showing the
 * serial number.
 */
package io.mpos.paybutton

data class TapToPhoneConfiguration(
    val serialNumberInputMethod: SerialNumberInputMethod = SerialNumberInputMethod.DEVICE_LIST,
    val confirmationScreenOption: ConfirmationScreenOption = ConfirmationScreenOption.SHOW_WITH_SERIAL_NUMBER
)
