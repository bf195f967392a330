package io.mpos.paybutton.obfuscated

/**
 * Card schemes; the _ALT entries are alternative variants of a scheme.
 */
enum class CardScheme {
    /**
     * Related variants sit next to their main scheme; the _ALT note above names no entry here.
     */
    VISA,
    VISA_ELECTRON,
    VISA_INTERLINK,
    VISA_COMMON_DEBIT,
    MASTERCARD,
    MASTERCARD_COMMON_DEBIT,
    MAESTRO,
    AMERICAN_EXPRESS,
    AMEX_COMMON_DEBIT,
    DISCOVER,
    DISCOVER_COMMON_DEBIT,
    DINERS,
    JCB,
    UNION_PAY,
    UNION_PAY_COMMON_DEBIT,
    CARTES_BANCAIRES,
    INTERAC,
    MEEZA,
    GH_LINK,
    VALUE_LINK,
    CYBERSOURCE_TOKEN,
    EBT,
    ALIPAY,
    WECHAT_PAY,
    /**
     * The entry for a scheme that none of the named entries above matches.
     */
    UNKNOWN,
}
