/*
 * Carries the button properties to apply on the present-card screen.
 */
package io.mpos.paybutton.obfuscated

internal data class UpdatePresentCardButtonProperties2(
    val buttons: Set<ButtonProperties>,
) : CardSelection()
