/*
 * Builds the internal tap-to-phone UI configuration from the four primary and surface colors in
 * the UiConfiguration's colorScheme. No other property is read.
 */
package io.mpos.paybutton.utils

import io.mpos.paybutton.UiConfiguration
import io.mpos.taptophone.InternalTapToPhoneUiConfiguration

fun UiConfiguration.toInternalTapToPhoneUiConfiguration(): InternalTapToPhoneUiConfiguration {
    return InternalTapToPhoneUiConfiguration(
        colorPrimary = colorScheme.colorPrimary,
        colorOnPrimary = colorScheme.colorOnPrimary,
        colorSurface = colorScheme.colorSurface,
        colorOnSurface = colorScheme.colorOnSurface
    )
}
