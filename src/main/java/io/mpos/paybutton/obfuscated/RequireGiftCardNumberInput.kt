package io.mpos.paybutton.obfuscated

/**
 * The gift card number input is never skippable; [toString] and [hashCode] still report it.
 */
internal data class RequireGiftCardNumberInput(
    val type: CardEntryField
) : TipNotSupportedBase() {

    override fun toString() = "RequireGiftCardNumberInput(type=$type, skippable=${false})"

    /**
     * Mixes in the constant false so the hash matches the skippable field reported by toString.
     */
    override fun hashCode() = type.hashCode() * 31 + false.hashCode()
}
