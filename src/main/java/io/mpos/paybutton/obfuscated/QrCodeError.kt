package io.mpos.paybutton.obfuscated

/**
 * Event signalling a QR code error.
 *
 * @property code The error code.
 */
internal data class QrCodeError(
    val code: ErrorType2
) : DeviceEvent()
