package io.mpos.paybutton.obfuscated

/**
 * The SDK asks for the given field; skippable fields may be left empty.
 */
internal data class InputRequestEvent(val type: CardEntryField, val skippable: Boolean) : TipNotSupportedBase()
