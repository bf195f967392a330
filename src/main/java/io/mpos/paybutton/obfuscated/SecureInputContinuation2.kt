/*
 * Card action that continues secure input at the given screen coordinates, printed as
 * ContinuationSecureInput.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.ScreenCoordinates

internal data class SecureInputContinuation2(
    val coordinates: ScreenCoordinates,
) : CardAction {
    override fun toString() = "ContinuationSecureInput(coordinates=$coordinates)"
}
