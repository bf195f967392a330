/*
 * Wraps a secure field UI configuration as a card action.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.shared.accessories.SecureFieldUiConfiguration

internal data class MotoUiConfiguration(
    val configuration: SecureFieldUiConfiguration
) : CardAction
