package io.mpos.paybutton.obfuscated

/**
 * Card types the customer chooses between.
 */
enum class CardType {
    /**
     * Order matters: a selected row index is looked up in entries, so the sheet must list these in
     * this order.
     */
    CREDIT,
    DEBIT,
}
