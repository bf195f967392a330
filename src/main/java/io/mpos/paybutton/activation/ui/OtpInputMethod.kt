package io.mpos.paybutton.activation.ui

/**
 * This interface represents two possible ways of obtaining the OTP text:
 * either the OTP is already available [ProvidedOtp], or the OTP
 * needs to be requested [RequestOtp]
 */
sealed interface OtpInputMethod {
    /**
     * Carries the OTP text as given.
     */
    data class ProvidedOtp(val otp: String) : OtpInputMethod
    /**
     * When constructed without an argument, the request uses TEXT mode; pass QR_CODE explicitly
     * for scanning.
     */
    data class RequestOtp(val requestMode: RequestMode = RequestMode.TEXT) : OtpInputMethod {
        enum class RequestMode {
            TEXT, /* default */
            QR_CODE,
        }
    }
}
