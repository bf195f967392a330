/*
 * Bridges the accessory's EBT secure-input prompts to the pay button screens. Each prepare or
 * collect call stores the accessory's callback in a slot of its own kind and asks the presenter,
 * through respond, for the matching input screen; the screen answers later through the
 * AccessoryCallbacks methods. Every answer invokes the pending callback of its kind at most once
 * and then clears the slot, so a late or repeated event finds nothing to answer. A new request of
 * the same kind replaces an unanswered callback. Cancelling aborts every pending callback, while
 * clearing a key also asks the current process to abort.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.CardData
import io.mpos.accessories.components.interaction.DefaultCardData
import io.mpos.accessories.components.interaction.EbtInteraction
import io.mpos.accessories.components.interaction.ExpiryDate
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.accessories.components.interaction.SecureKeyboardAction
import io.mpos.accessories.components.interaction.callbacks.ValueReturn
import io.mpos.shared.accessories.SecureFieldUiConfiguration

internal class SecureInputInteraction(private val presenter: PayButtonSdkGateway, private val manualEntryAllowed: Boolean) : EbtInteraction, AccessoryCallbacks {

    /**
     * Answered by onCoordinates with the PAN field's position.
     */
    private var panCoordinatesCallback: ((ScreenCoordinates) -> Unit)? = null
    /**
     * Set by processPanInput and answered with Accepted by the AcceptPan key or an entered PAN, or
     * with Aborted on clear or cancel.
     */
    private var panAcceptCallback: ((ValueReturn<Unit>) -> Unit)? = null
    private var expiryDateCallback: ((ValueReturn<ExpiryDate>) -> Unit)? = null
    private var voucherNumberCallback: ((ValueReturn<String>) -> Unit)? = null
    private var authorizationCodeCallback: ((ValueReturn<String>) -> Unit)? = null
    /**
     * Unlike the other slots this one is public; inside this class only onCancelled answers it,
     * with Aborted.
     */
    var ebtReviewCallback: ((ValueReturn<Unit>) -> Unit)? = null

    override fun prepareForPanInput(onSuccess: (ScreenCoordinates) -> Unit) {
        panCoordinatesCallback = onSuccess
        // The slot is set before the screen is requested, so an answer arriving during respond
        // still finds it.
        presenter.respond(RequireEbtInput(InputType.PAN, manualEntryAllowed))
    }

    override fun processPanInput(onSuccess: (ValueReturn<Unit>) -> Unit) {
        // Sends nothing to the presenter; the PAN screen is requested by prepareForPanInput.
        panAcceptCallback = onSuccess
    }

    override fun panInputLengthChanged(length: Int) {
        presenter.respond(EbtPanLengthChanged(length))
    }

    override fun collectExpiryDate(onSuccess: (ValueReturn<ExpiryDate>) -> Unit) {
        expiryDateCallback = onSuccess
        presenter.respond(RequireEbtInput(InputType.EXPIRY_DATE, manualEntryAllowed))
    }

    override fun collectVoucherNumber(onSuccess: (ValueReturn<String>) -> Unit) {
        voucherNumberCallback = onSuccess
        presenter.respond(RequireEbtInput(InputType.EBT_VOUCHER_NUMBER, manualEntryAllowed))
    }

    override fun collectAuthorizationCode(onSuccess: (ValueReturn<String>) -> Unit) {
        authorizationCodeCallback = onSuccess
        presenter.respond(RequireEbtInput(InputType.EBT_AUTHORIZATION_CODE, manualEntryAllowed))
    }

    override fun secureKeyboardActionTriggered(secureKeyboardAction: SecureKeyboardAction) {
        when (secureKeyboardAction) {
            SecureKeyboardAction.AbortInput -> {
                // Aborts through the presenter without answering any stored callback.
                presenter.abort()
            }
            SecureKeyboardAction.AcceptPan -> {
                panAcceptCallback?.invoke(ValueReturn.Accepted(Unit))
                panAcceptCallback = null
            }
            // A CVV acceptance is ignored.
            SecureKeyboardAction.AcceptCvv -> {}
        }
    }

    override fun reviewEbtCardData(
        cardData: CardData,
        voucherNumber: String,
        authorizationCode: String,
        onSuccess: (ValueReturn<Unit>) -> Unit
    ) {
        // Requires DefaultCardData; any other CardData makes this cast throw ClassCastException
        // before the review request is sent.
        val defaultCardData = cardData as DefaultCardData
        presenter.respond(
            EbtCardDataReviewRequest(
                defaultCardData.maskedPan,
                defaultCardData.expiryMonth,
                defaultCardData.expiryYear,
                voucherNumber,
                authorizationCode
            )
        )
        // Stored only after the review request has gone to the presenter.
        ebtReviewCallback = onSuccess
    }

    override fun collectSecureFieldUiConfiguration(onSuccess: (ValueReturn<SecureFieldUiConfiguration?>) -> Unit) {
        // Answers at once, so no slot is kept for this request.
        val uiConfiguration = presenter.secureFieldUiConfiguration
        // With no configuration the callback is answered with an empty value.
        if (uiConfiguration == null) {
            onSuccess.invoke(ValueReturn.Accepted(null))
            return
        }
        val returnValue: ValueReturn<SecureFieldUiConfiguration?> = ValueReturn.Accepted(uiConfiguration)
        onSuccess.invoke(returnValue)
    }

    override fun onCoordinates(coordinates: ScreenCoordinates) {
        // Passes a fresh copy with the same position and size instead of the received instance.
        val convertedCoordinates = ScreenCoordinates(coordinates.x, coordinates.y, coordinates.width, coordinates.height)
        panCoordinatesCallback?.invoke(convertedCoordinates)
        panCoordinatesCallback = null
    }

    override fun onValueEntered(type: InputType, enteredValue: String?) {
        // A missing value becomes an empty string; a PAN entry ignores the value and only accepts.
        val value = enteredValue ?: ""
        when (type) {
            InputType.PAN -> {
                panAcceptCallback?.invoke(ValueReturn.Accepted(Unit))
                panAcceptCallback = null
            }
            InputType.EXPIRY_DATE -> {
                // MMYY is turned into MM/YY before parsing
                val expiryDate = ExpiryDate.parse(value.replace("(\\d{2})(\\d{2})".toRegex(), "$1/$2"))
                expiryDateCallback?.invoke(ValueReturn.Accepted(expiryDate))
                expiryDateCallback = null
            }
            InputType.EBT_VOUCHER_NUMBER -> {
                voucherNumberCallback?.invoke(ValueReturn.Accepted(value))
                voucherNumberCallback = null
            }
            InputType.EBT_AUTHORIZATION_CODE -> {
                authorizationCodeCallback?.invoke(ValueReturn.Accepted(value))
                authorizationCodeCallback = null
            }
            else -> {}
        }
    }

    override fun onKeySelected(type: InputType) {
        // Every key selection throws, carrying the input type; no callback is answered.
        throw SkipNotAllowedException(type)
    }

    override fun onKeyCleared(type: InputType) {
        when (type) {
            InputType.PAN -> {
                panAcceptCallback?.invoke(ValueReturn.Aborted)
                panAcceptCallback = null
            }
            InputType.EXPIRY_DATE -> {
                expiryDateCallback?.invoke(ValueReturn.Aborted)
                expiryDateCallback = null
            }
            InputType.EBT_VOUCHER_NUMBER -> {
                voucherNumberCallback?.invoke(ValueReturn.Aborted)
                voucherNumberCallback = null
            }
            InputType.EBT_AUTHORIZATION_CODE -> {
                authorizationCodeCallback?.invoke(ValueReturn.Aborted)
                authorizationCodeCallback = null
            }
            else -> {}
        }
        // This runs for every type, including ones without a slot, and only when a current process
        // exists.
        presenter.currentProcess?.requestAbort()
    }

    override fun onCancelled() {
        // Answers all five slots, the review included, with Aborted; unlike onKeyCleared it does
        // not ask the process to abort.
        panAcceptCallback?.invoke(ValueReturn.Aborted)
        panAcceptCallback = null
        expiryDateCallback?.invoke(ValueReturn.Aborted)
        expiryDateCallback = null
        voucherNumberCallback?.invoke(ValueReturn.Aborted)
        voucherNumberCallback = null
        authorizationCodeCallback?.invoke(ValueReturn.Aborted)
        authorizationCodeCallback = null
        ebtReviewCallback?.invoke(ValueReturn.Aborted)
        ebtReviewCallback = null
    }
}
