/*
 * A data class, one kind of InputRequest, that carries only the card entry field it refers to.
 */
package io.mpos.paybutton.obfuscated

internal data class InputSkipped(val type: CardEntryField) : InputRequest()
