package io.mpos.paybutton.obfuscated

/**
 * Clears the secure input of the given field.
 */
internal data class CancelInteractionRequest(val key: InputType) : CardSelection()
