package io.mpos.paybutton.obfuscated

/**
 * The kinds of value an input screen asks for.
 */
enum class InputType {
    /**
     * CardEntryField is this same type, so a new entry here is also a field the SDK can request.
     */
    PAN,
    CVV,
    EXPIRY_DATE,
    POSTAL_CODE,
    HOUSE_NUMBER,
    GIFTCARD_EAN,
    EBT_VOUCHER_NUMBER,
    EBT_AUTHORIZATION_CODE,
}
