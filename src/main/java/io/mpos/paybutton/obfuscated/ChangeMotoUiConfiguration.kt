/*
 * Card action whose motoConfig the state machine forwards as UpdateMotoUiConfigAction.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.shared.accessories.SecureFieldUiConfiguration

internal data class ChangeMotoUiConfiguration(val motoConfig: SecureFieldUiConfiguration) : CardAction
