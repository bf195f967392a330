/*
 * Plain enum of twelve transaction types; entry order fixes each ordinal, with UNKNOWN last.
 */
package io.mpos.paybutton.obfuscated

/**
 * Transaction types.
 */
enum class TransactionType2 {
    CHARGE,
    PREAUTHORIZE,
    REFUND,
    CREDIT,
    ADJUST,
    INCREMENTAL_AUTHORIZATION,
    VERIFICATION,
    BALANCE_INQUIRY,
    ACTIVATION,
    GIFT_CARD_ACTIVATION,
    CASHOUT,
    UNKNOWN,
}
