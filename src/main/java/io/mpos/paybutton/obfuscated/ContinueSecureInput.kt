/*
 * A CardSelection variant that carries a set of screen coordinates as its only value.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.ScreenCoordinates

internal data class ContinueSecureInput(val coordinates: ScreenCoordinates) : CardSelection()
