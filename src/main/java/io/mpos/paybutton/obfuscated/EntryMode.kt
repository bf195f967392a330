package io.mpos.paybutton.obfuscated

/**
 * How the payment details were read.
 */
enum class EntryMode {
    /**
     * The NFC_ entries are contactless reads; fallback means a swipe after a failed chip read.
     */
    ICC,
    NFC_ICC,
    NFC_MAGSTRIPE,
    MAGNETIC_STRIPE,
    MAGNETIC_STRIPE_FALLBACK,
    MANUAL,
    BARCODE,
    QR_CODE,
    UNKNOWN,
}
