/*
 * An OfflineBatchRequest carrying a SecureFieldUiConfiguration; toString names it
 * UpdateMotoUiConfig instead of using the class name.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.shared.accessories.SecureFieldUiConfiguration

data class UpdateMotoUiConfigAction(val configuration: SecureFieldUiConfiguration) : OfflineBatchRequest() {
    override fun toString(): String = "UpdateMotoUiConfig(configuration=$configuration)"
}
