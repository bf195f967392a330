package io.mpos.paybutton.obfuscated

/**
 * When this action is sent the user need to scan a code/barcode
 *
 * @param scanResult string indicating the result of the QRScan
 */
data class UserScanQrCode(val scanResult: String) : CardAction
