/*
 * A CardSelection variant that carries the affected CardEntryField and is compared by value.
 */
package io.mpos.paybutton.obfuscated

public data class InputAborted(
    val type: CardEntryField
) : CardSelection()
