// Stand-in for the payment SDK's error model: the kind of failure (ErrorType) and the error that
// processes and listeners hand back (MposError). The library builds its own errors with
// io.mpos.shared.errors.DefaultMposError; the stand-ins report theirs as SimpleMposError.
package io.mpos.errors

enum class ErrorType {
    ACCESSORY_NOT_WHITELISTED,
    ACCESSORY_NOT_PAIRED,
    ACCESSORY_DEACTIVATED,
    ACCESSORY_REQUIRES_UPDATE,
    ACCESSORY_COMPONENT_PRINTER_BUSY,
    ACCESSORY_COMPONENT_PRINTER_PAPER_LOW_OR_OUT,
    ACCESSORY_COMPONENT_PRINTER_LOW_VOLTAGE,
    ACCESSORY_COMPONENT_PRINTER_ERROR,
    SERVER_AUTHENTICATION_FAILED,
    SERVER_UNKNOWN_USERNAME,
    SERVER_UNAVAILABLE,
    SERVER_GATEWAY_UNAVAILABLE,
    SDK_FEATURE_NOT_ENABLED,
    SDK_CONFIGURATION_MISSING,
    SDK_UNSUPPORTED_CARD,
    SDK_READ_CARD_FAILED,
    TRANSACTION_ABORTED,
    TRANSACTION_DECLINED,
    TRANSACTION_REFERENCE_NOT_FOUND,
    TRANSACTION_ERROR_ALREADY_CAPTURED,
    TRANSACTION_ERROR_ALREADY_REFUNDED,
    TRANSACTION_ERROR_REFUNDED_WITH_WRONG_CURRENCY,
    TRANSACTION_ERROR_REFUND_NOT_SUPPORTED,
    TRANSACTION_DECLINED_CAPTURE_EXCEEDS_AUTHORIZED,
    TRANSACTION_ERROR_ADDRESS_CURRENCY_MISMATCH,
    TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
    TRANSACTION_ERROR_PARTIAL_REFUND_UNAVAILABLE,
    TRANSACTION_ERROR_TIP_CANNOT_BE_ADJUSTED,
    TRANSACTION_ERROR_TIP_ALREADY_ADJUSTED,
    TRANSACTION_ERROR_TIP_AMOUNT_EXCEEDS,
    CASHBACK_NOT_ALLOWED_ON_PRE_AUTH_TRANSACTION,
    UNKNOWN
}

interface MposError {
    val errorType: ErrorType
    /** The text of the error; empty when there is none. */
    val info: String
    /** Technical details for the log, when there are any. */
    val developerInfo: String? get() = null
}

/** The error that the simulated terminal and processor report. */
data class SimpleMposError(override val errorType: ErrorType, private val text: String?) : MposError {
    override val info: String get() = text.orEmpty()
    override fun toString(): String = "$errorType: $info"
}
