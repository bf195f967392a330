/*
 * Device event that carries the URL of a QR code to display.
 */
package io.mpos.paybutton.obfuscated

data class DisplayQrCode(val qrCodeUrl: String) : DeviceEvent()
