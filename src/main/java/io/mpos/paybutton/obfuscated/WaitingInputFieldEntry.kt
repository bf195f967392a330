/*
 * Waits for a card field entry, noting whether it is skippable and secure length valid.
 */
package io.mpos.paybutton.obfuscated

internal data class WaitingInputFieldEntry(val type: CardEntryField, val skippable: Boolean, val isSecureFieldLengthValid: Boolean) : PaymentEvent
