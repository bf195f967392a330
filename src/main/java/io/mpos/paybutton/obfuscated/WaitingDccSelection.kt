/*
 * Model state that carries the DccInfo while waiting for a DCC selection.
 */
package io.mpos.paybutton.obfuscated

data class WaitingDccSelection(
    val dccInfo: DccInfo
) : ModelBase()
