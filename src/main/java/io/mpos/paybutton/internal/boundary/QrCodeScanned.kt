package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Event

/**
 * Carries the result of a QR code scan.
 */
data class QrCodeScanned(val scanResult: String) : Event()
