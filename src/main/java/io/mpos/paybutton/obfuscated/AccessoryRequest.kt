/*
 * Carries accessory parameters as a card-selection request, and its toString labels it
 * SetTerminalParameters.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.parameters.AccessoryParameters

internal data class AccessoryRequest(val terminalParameters: AccessoryParameters) : CardSelection() {
    override fun toString(): String = "SetTerminalParameters(terminalParameters=$terminalParameters)"
}
