package io.mpos.paybutton.obfuscated

/**
 * What the running workflow prints on its own: the QR code to scan.
 */
enum class AutomaticPrintingKind {
    /**
     * The only value, so a when over this enum needs just this branch.
     */
    SCAN_QRCODE,
}
