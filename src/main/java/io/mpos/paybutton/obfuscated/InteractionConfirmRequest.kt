package io.mpos.paybutton.obfuscated

/**
 * Confirms the secure input of the given field as it stands.
 */
internal data class InteractionConfirmRequest(val key: InputType) : CardSelection()
