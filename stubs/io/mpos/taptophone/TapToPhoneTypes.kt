// Stand-in for the Tap to Phone SDK's configuration, merchant and enrolment types.
package io.mpos.taptophone

enum class SerialNumberInputMethod { DEVICE_LIST, MANUAL_INPUT, AUTO_ASSIGN_NEW_SERIAL_NUMBER }

enum class ConfirmationScreenOption { SKIP, SHOW_WITH_SERIAL_NUMBER }

/** How the enrolment screens get the device's serial number and whether they confirm it. */
data class InternalTapToPhoneConfiguration(
    val serialNumberInputMethod: SerialNumberInputMethod,
    val confirmationScreenOption: ConfirmationScreenOption,
)

/** Colours (ARGB) of the SDK's own screens; null keeps the default. */
data class InternalTapToPhoneUiConfiguration(
    val colorPrimary: Long?,
    val colorOnPrimary: Long?,
    val colorSurface: Long?,
    val colorOnSurface: Long?,
)

enum class PaymentScheme { VISA, MASTERCARD, AMERICAN_EXPRESS, DISCOVER, DINERS, JCB, MEEZA }

enum class SupportedButtonType { CANCEL, PAY_BY_LINK }

/** Where the integrator's button of [type] is drawn over the card presentation screen. */
data class SupportedButtonProperties(
    val type: SupportedButtonType,
    val positionX: Float,
    val positionY: Float,
    val width: Float,
    val height: Float,
)

/** What the enrolled device accepts: card schemes and the buttons shown while a card is awaited. */
data class MerchantConfiguration(
    val schemes: Collection<PaymentScheme>,
    val supportedButtons: Collection<SupportedButtonType>,
)

/** The merchant that the enrolled device takes payments for. */
data class MerchantInformation(
    val merchantIdentifier: String?,
    val merchantName: String?,
    val serialNumber: String,
)

sealed class EnrollmentState {
    data object NotEnrolled : EnrollmentState()
    data class Enrolled(val serialNumber: String) : EnrollmentState()
}
