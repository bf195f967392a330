package io.mpos.paybutton.internal.boundary

import android.app.Activity
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.ApplicationInfo
import io.mpos.paybutton.obfuscated.ButtonAction
import io.mpos.paybutton.obfuscated.ButtonProperties
import io.mpos.paybutton.obfuscated.Condition
import io.mpos.paybutton.obfuscated.DccAmountChoice
import io.mpos.paybutton.obfuscated.InputType
import io.mpos.paybutton.obfuscated.OrderType
import io.mpos.paybutton.obfuscated.PermissionType
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.UiEvent
import io.mpos.paybutton.obfuscated.UserAction
import io.mpos.shared.accessories.SecureFieldUiConfiguration
import io.mpos.transactions.receipts.PrintLayout

/**
 * The events the screens send to the boundary; PayButtonMviBoundary maps each one to an action.
 */
sealed class Event : UiEvent {

    /**
     * As a data class, two events with equal tip and total amounts compare equal.
     */
    data class TipAccepted(val tipAmount: Amount, val totalAmount: Amount): Event()

    /**
     * Equality and hashCode come from both type and amount, so identical changes compare equal.
     */
    data class TipMethodChanged(val type: Condition, val amount: Amount): Event()

    /**
     * A single shared instance carries no fields, and its toString prints "TipRetry".
     */
    data object TipRetry: Event()

    /**
     * The event carries only the action type, so equal actions give equal events.
     */
    data class UserInteraction(val actionType: ButtonAction): Event()

    /**
     * Holds a strong reference to the Activity for as long as this event object is kept.
     */
    data class StartTapToPhoneTransaction(val activity: Activity): Event()

    /**
     * Represents the selection of an [OrderType].
     */
    data class OrderTypeSelected(val value: OrderType) : Event()

    /**
     * Represents the selection of a [UiConfiguration.PaymentOption].
     */
    data class PaymentOptionSelected(val value: UiConfiguration.PaymentOption) : Event()

    /**
     * Fires when a partial payment of [partialAmount] has been accepted.
     */
    data class PartialPaymentAccepted(val partialAmount: Amount) : Event()

    /**
     * Carries whether the permission was granted; false means it was not.
     */
    data class PermissionGranted(val granted: Boolean) : Event()

    /**
     * Fires once the present-card [buttons] have been drawn.
     */
    data class PresentCardButtonsDrawn(val buttons: Set<ButtonProperties>) : Event()

    /**
     * Carries the result of a QR code scan.
     */
    data class QrCodeScanned(val scanResult: String) : Event()

    /**
     * Continues secure input with the given [ScreenCoordinates].
     */
    data class SecureInputContinuation(val coordinates: ScreenCoordinates) : Event()

    /**
     * Equality compares signatureData by array reference, not by its bytes.
     */
    data class SignatureProvided(val signatureData: ByteArray) : Event()

    /**
     * Fires when the given [Activity] pauses.
     */
    data class OnActivityPaused(val activity: Activity) : Event()

    /**
     * Fires when the given [Activity] resumes.
     */
    data class OnActivityResumed(val activity: Activity) : Event()

    /**
     * Carries a new UI configuration for the MOTO secure input fields.
     */
    data class MotoUiConfigurationChanged(val configuration: SecureFieldUiConfiguration) : Event() {}

    /**
     * Fires when a result has been delivered.
     */
    data object ResultDelivered : Event()

    /**
     * Fires when sensory branding has completed.
     */
    data object SensoryBrandingCompleted : Event()

    /**
     * enable tells whether accessibility is turned on or off.
     */
    data class AccessibilityEnabled(val enable: Boolean) : Event()

    /**
     * A single shared instance with no fields.
     */
    data object DeviceCapabilitiesEnabled : Event()

    /**
     * Equality compares the map contents, keyed by StateMarker.
     */
    data class FormDataCollected(val formData: Map<StateMarker, String>) : Event()

    data class ApplicationSelected(val value: ApplicationInfo) : Event()

    /**
     * index is the position of the chosen item.
     */
    data class ItemSelected(val index: Int) : Event()

    data class AlternativePaymentOptionSelected(val alternativePaymentOption: UiConfiguration.AlternativePaymentOption) : Event()

    data class DccSelected(val dccAmountSelection: DccAmountChoice) : Event()

    /**
     * Only an accepted input carries text; a skipped or aborted one carries just its type.
     */
    data class InputAccepted(val type: InputType, val enteredText: String) : Event()

    data class InputSkipped(val type: InputType) : Event()

    data class InputAborted(val type: InputType) : Event()

    /**
     * Carries the layout to print, as MposUi.createCustomPrintIntent does.
     */
    data class CustomPrintRequested(val receiptLayout: PrintLayout) : Event()

    /**
     * enabled is the requested playback state of the icon animation.
     */
    data class IconAnimationPlaybackChangeRequested(val enabled: Boolean) : Event()

    data object AcceptTransactionWarning : Event()

    data object CancelTransactionWarning : Event()

    /**
     * A plain class, not a data class or object: each instance equals only itself, so two Cancel
     * events never compare equal.
     */
    class Cancel : Event()

    /**
     * A different type from SecureInputContinuation, so equal coordinates do not make the two
     * events equal.
     */
    data class SecureFieldPositioned(val coordinates: ScreenCoordinates) : Event()

    /**
     * Pairs the permission with what the user did about it.
     */
    data class PermissionUserAction(val permission: PermissionType, val userAction: UserAction) : Event()

}
