package io.mpos.paybutton.obfuscated

/**
 * The workflow a transaction runs in.
 */
enum class WorkflowType {
    POS,
    CARD_PRESENT,
    IN_STORE,
    MOTO,
    EBT,
    GIFT_CARD,
    PAY_BY_LINK,
    ALTERNATIVE_PAYMENT_METHOD,
    /**
     * UNKNOWN is declared last, so its ordinal is the highest, 8.
     */
    UNKNOWN,
}
