/*
 * A card selection event that carries the entry field and its entered text, which may be null.
 */
package io.mpos.paybutton.obfuscated

data class InputAccepted(
    val type: CardEntryField,
    val enteredText: String?
) : CardSelection()
