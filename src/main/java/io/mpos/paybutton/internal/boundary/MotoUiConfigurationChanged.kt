package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Event
import io.mpos.shared.accessories.SecureFieldUiConfiguration

/**
 * Carries a new UI configuration for the MOTO secure input fields.
 */
data class MotoUiConfigurationChanged(val configuration: SecureFieldUiConfiguration) : Event() {}
