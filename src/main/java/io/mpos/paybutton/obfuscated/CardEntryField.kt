package io.mpos.paybutton.obfuscated

/**
 * The card data fields the accessory asks to have entered.
 */
enum class CardEntryField {
    PAN,
    CVV,
    EXPIRY_DATE,
    POSTAL_CODE,
    HOUSE_NUMBER,
    GIFTCARD_EAN,
}
