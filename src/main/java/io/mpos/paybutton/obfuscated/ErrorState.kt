/*
 * Error state holding the error type, a message and optional developer detail.
 */
package io.mpos.paybutton.obfuscated

internal data class ErrorState(val errorType: ErrorType2, val information: String, val developerInfo: String?): TipNotSupportedBase() {
    override fun toString(): String =
        "Error(information=$information, errorType=$errorType, developerInfo=$developerInfo)"

    /**
     * Hashes information, then errorType, then developerInfo with factor 31; a null developerInfo
     * adds 0.
     */
    override fun hashCode(): Int =
        (information.hashCode() * 31 + errorType.hashCode()) * 31 + (developerInfo?.hashCode() ?: 0)
}
