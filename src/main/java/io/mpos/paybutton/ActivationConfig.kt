package io.mpos.paybutton

import io.mpos.paybutton.activation.ui.OtpInputMethod
import java.util.Locale

/**
 * Internal Activation configuration.
 */
internal object ActivationConfig {
    /**
     * UI configuration aka white labeling
     */
    var uiConfiguration = UiConfiguration()

    /**
     * Tap to Phone configuration
     */
    var tapToPhoneConfiguration = TapToPhoneConfiguration()

    /**
     * Locale for presentation of monetary values.
     */
    var locale: Locale? = null

    /**
     * Defines how the OTP has to be entered.
     */
    var otpInputMethod: OtpInputMethod = OtpInputMethod.RequestOtp()
}
