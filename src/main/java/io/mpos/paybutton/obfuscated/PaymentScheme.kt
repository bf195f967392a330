package io.mpos.paybutton.obfuscated

/**
 * The wallet schemes paid by QR code.
 */
enum class PaymentScheme {
    /**
     * Only the two QR wallets; CardScheme lists them too, as separate entries.
     */
    ALIPAY,
    WECHAT_PAY,
}

/**
 * PaymentScheme2 and SupportedWalletScheme are this same type, so a new scheme appears under all
 * three names.
 */
typealias PaymentScheme2 = PaymentScheme

typealias SupportedWalletScheme = PaymentScheme
