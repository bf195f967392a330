/*
 * Converts the public TapToPhoneConfiguration into the internal tap-to-phone configuration. It
 * maps each of its two enum-valued fields to the internal constant of the same name.
 */
package io.mpos.paybutton.utils

import io.mpos.paybutton.TapToPhoneConfiguration
import io.mpos.taptophone.ConfirmationScreenOption
import io.mpos.taptophone.InternalTapToPhoneConfiguration
import io.mpos.taptophone.SerialNumberInputMethod

internal fun TapToPhoneConfiguration.toInternal(): InternalTapToPhoneConfiguration {
    return InternalTapToPhoneConfiguration(
        serialNumberInputMethod = serialNumberInputMethod.toInternal(),
        confirmationScreenOption = confirmationScreenOption.toInternal()
    )
}

private fun io.mpos.paybutton.SerialNumberInputMethod.toInternal(): SerialNumberInputMethod {
    // The when has no else branch, so adding a new public constant stops compilation until that
    // constant is mapped here.
    return when (this) {
        io.mpos.paybutton.SerialNumberInputMethod.DEVICE_LIST -> SerialNumberInputMethod.DEVICE_LIST
        io.mpos.paybutton.SerialNumberInputMethod.MANUAL_INPUT -> SerialNumberInputMethod.MANUAL_INPUT
        io.mpos.paybutton.SerialNumberInputMethod.AUTO_ASSIGN_NEW_SERIAL_NUMBER -> SerialNumberInputMethod.AUTO_ASSIGN_NEW_SERIAL_NUMBER
    }
}

private fun io.mpos.paybutton.ConfirmationScreenOption.toInternal(): ConfirmationScreenOption {
    // Because this mapping is exhaustive, each public option has exactly one internal option, with
    // no fallback.
    return when (this) {
        io.mpos.paybutton.ConfirmationScreenOption.SKIP -> ConfirmationScreenOption.SKIP
        io.mpos.paybutton.ConfirmationScreenOption.SHOW_WITH_SERIAL_NUMBER -> ConfirmationScreenOption.SHOW_WITH_SERIAL_NUMBER
    }
}
