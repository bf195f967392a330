/*
 * Connects an accessory's MOTO card-entry steps to the UI through the gateway. Most request
 * methods store their onSuccess callback in a slot and send an event through the gateway. The UI
 * answers later through the AccessoryCallbacks methods. These invoke the matching stored callback
 * and, for most slots, null it afterwards, so a callback fires at most once. A request must come
 * before its answer: an answer that finds an empty slot is dropped. The last correct CVV length is
 * kept so that reviewMotoData can report it.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.CardData
import io.mpos.accessories.components.interaction.DefaultCardData
import io.mpos.accessories.components.interaction.ExpiryDate
import io.mpos.accessories.components.interaction.MotoInteraction
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.accessories.components.interaction.SecureKeyboardAction
import io.mpos.accessories.components.interaction.callbacks.SkippableReturn
import io.mpos.accessories.components.interaction.callbacks.SkippableValueReturn
import io.mpos.accessories.components.interaction.callbacks.ValueReturn
import io.mpos.accessories.components.interaction.moto.MotoType
import io.mpos.shared.accessories.SecureFieldUiConfiguration

internal class MotoInteractionController(
    private val gateway: PayButtonSdkGateway,
) : MotoInteraction, AccessoryCallbacks {

    /**
     * Not private, so it can be set or invoked from outside this class as well as by
     * collectOrderType.
     */
    var orderTypeCallback: ((Any?) -> Unit)? = null
    /**
     * Shared by PAN and CVV preparation. A later prepare call replaces the earlier callback, and
     * onCoordinates answers whichever one was stored last.
     */
    private var inputCoordinatesCallback: ((Any?) -> Unit)? = null
    /**
     * Answered by either the AcceptPan keyboard action or onValueEntered(PAN), whichever comes
     * first. The other one then finds null and does nothing.
     */
    private var panAcceptedCallback: ((Any?) -> Unit)? = null
    private var cvvAcceptedCallback: ((Any?) -> Unit)? = null
    private var streetNumberCallback: ((Any?) -> Unit)? = null
    private var postCodeCallback: ((Any?) -> Unit)? = null
    private var expiryDateCallback: ((Any?) -> Unit)? = null
    var confirmationCallback: ((Any?) -> Unit)? = null
    var motoDataCallback: ((Any?) -> Unit)? = null
    /**
     * Starts at 0 and changes only when a length is reported as correct.
     */
    private var cvvInputLength: Int = 0

    override fun collectOrderType(onSuccess: (ValueReturn<MotoType>) -> Unit) {
        // The cast gives every slot the same untyped shape. Each answer path must therefore pass
        // the result type that the original callback expects.
        orderTypeCallback = onSuccess as ((Any?) -> Unit)
        // No answer is given within this call; it arrives later through one of the
        // AccessoryCallbacks methods.
        gateway.respond(CollectOrderType.INSTANCE)
    }

    override fun prepareForPanInput(onSuccess: (ScreenCoordinates) -> Unit) {
        inputCoordinatesCallback = onSuccess as ((Any?) -> Unit)
        // PAN is never skippable, and onKeySelected(PAN) throws.
        gateway.respond(InputRequestEvent(CardEntryField.PAN, skippable = false))
    }

    override fun processPanInput(onSuccess: (ValueReturn<Unit>) -> Unit) {
        // Only stores the callback and sends no event; the answer comes from the keyboard action
        // or the entered value.
        panAcceptedCallback = onSuccess as ((Any?) -> Unit)
    }

    override fun panInputLengthChanged(length: Int) {
        gateway.respond(MotoPanLengthChanged(length))
    }

    override fun cvvInputLengthChanged(length: Int, correct: Boolean) {
        // Only the correctness flag goes out. For example, length 3 correct sets 3, and a
        // following length 2 incorrect leaves it at 3.
        gateway.respond(MotoCvvLengthChanged(correct))
        if (correct) {
            cvvInputLength = length
        }
    }

    override fun prepareForCvvInput(skippable: Boolean, onSuccess: (ScreenCoordinates) -> Unit) {
        inputCoordinatesCallback = onSuccess as ((Any?) -> Unit)
        gateway.respond(InputRequestEvent(CardEntryField.CVV, skippable = skippable))
    }

    override fun processCvvInput(onSuccess: (SkippableReturn) -> Unit) {
        cvvAcceptedCallback = onSuccess as ((Any?) -> Unit)
    }

    override fun secureKeyboardActionTriggered(secureKeyboardAction: SecureKeyboardAction) {
        when (secureKeyboardAction) {
            // Aborts through the gateway and leaves the stored callbacks as they are.
            SecureKeyboardAction.AbortInput -> gateway.abort()
            SecureKeyboardAction.AcceptCvv -> {
                cvvAcceptedCallback?.invoke(SkippableReturn.Accepted)
                cvvAcceptedCallback = null
            }
            SecureKeyboardAction.AcceptPan -> {
                panAcceptedCallback?.invoke(ValueReturn.Accepted(Unit))
                panAcceptedCallback = null
            }
        }
    }

    override fun collectPostCode(skippable: Boolean, onSuccess: (SkippableValueReturn<String>) -> Unit) {
        postCodeCallback = onSuccess as ((Any?) -> Unit)
        gateway.respond(InputRequestEvent(CardEntryField.POSTAL_CODE, skippable = skippable))
    }

    override fun collectStreetNumber(skippable: Boolean, onSuccess: (SkippableValueReturn<String>) -> Unit) {
        streetNumberCallback = onSuccess as ((Any?) -> Unit)
        gateway.respond(InputRequestEvent(CardEntryField.HOUSE_NUMBER, skippable = skippable))
    }

    override fun collectExpiryDate(onSuccess: (ValueReturn<ExpiryDate>) -> Unit) {
        expiryDateCallback = onSuccess as ((Any?) -> Unit)
        gateway.respond(InputRequestEvent(CardEntryField.EXPIRY_DATE, skippable = false))
    }

    override fun reviewMotoData(
        cardData: CardData,
        postCode: String?,
        streetNumber: String?,
        onSuccess: (ValueReturn<Unit>) -> Unit,
    ) {
        // cardData must be a DefaultCardData; any other implementation makes this cast throw
        // ClassCastException.
        val card = cardData as DefaultCardData
        // The review carries no CVV digits, only the last correct length recorded by
        // cvvInputLengthChanged.
        gateway.respond(ReviewMotoData(
                maskedPan = card.maskedPan,
                expiryMonth = card.expiryMonth,
                expiryYear = card.expiryYear,
                postalCode = postCode,
                streetNumber = streetNumber,
                cvvLength = cvvInputLength,
            ),
        )
        motoDataCallback = onSuccess as ((Any?) -> Unit)
    }

    override fun showConfirmationScreen(
        confirmationTextLine1: String,
        confirmationTextLine2: String,
        onSuccess: (ValueReturn<Unit>) -> Unit,
    ) {
        confirmationCallback = onSuccess as ((Any?) -> Unit)
        gateway.respond(RequireMotoConfirmation(confirmationTextLine1, confirmationTextLine2))
    }

    override fun collectSecureFieldUiConfiguration(onSuccess: (ValueReturn<SecureFieldUiConfiguration>) -> Unit) {
        // With no configuration, the method returns without invoking onSuccess, so the caller gets
        // no answer at all.
        val config = gateway.secureFieldUiConfiguration ?: return
        @Suppress("UNCHECKED_CAST")
        (onSuccess as ((Any?) -> Unit)).invoke(ValueReturn.Accepted(config))
    }

    override fun onCoordinates(coordinates: ScreenCoordinates) {
        // Forwards a new ScreenCoordinates with the same position and size.
        inputCoordinatesCallback?.invoke(ScreenCoordinates(coordinates.x, coordinates.y, coordinates.width, coordinates.height))
        inputCoordinatesCallback = null
    }

    override fun onValueEntered(type: CardEntryField, value: String?) {
        // A null value is handled as an empty string, so postal code and house number can be
        // accepted as "".
        val text = value.orEmpty()
        when (type) {
            CardEntryField.PAN -> {
                panAcceptedCallback?.invoke(ValueReturn.Accepted(Unit))
                panAcceptedCallback = null
            }
            CardEntryField.CVV -> {
                cvvAcceptedCallback?.invoke(SkippableReturn.Accepted)
                cvvAcceptedCallback = null
            }
            CardEntryField.EXPIRY_DATE -> {
                // turns "MMYY" into "MM/YY" before parsing
                val expiryDate = ExpiryDate.parse(Regex("(\\d{2})(\\d{2})").replace(text, "$1/$2"))
                expiryDateCallback?.invoke(ValueReturn.Accepted(expiryDate))
                expiryDateCallback = null
            }
            CardEntryField.POSTAL_CODE -> {
                postCodeCallback?.invoke(SkippableValueReturn.Accept(text))
                postCodeCallback = null
            }
            CardEntryField.HOUSE_NUMBER -> {
                streetNumberCallback?.invoke(SkippableValueReturn.Accept(text))
                streetNumberCallback = null
            }
            else -> {}
        }
    }

    override fun onKeySelected(type: CardEntryField) {
        // Skipping is allowed only for CVV, postal code and house number. PAN, expiry date and any
        // other field throw SkipNotAllowedException.
        when (type) {
            CardEntryField.CVV -> {
                // Skipped differs from Aborted: the flow continues without a CVV.
                cvvAcceptedCallback?.invoke(SkippableReturn.Skipped)
                cvvAcceptedCallback = null
            }
            CardEntryField.POSTAL_CODE -> {
                postCodeCallback?.invoke(SkippableValueReturn.Skip())
                postCodeCallback = null
            }
            CardEntryField.HOUSE_NUMBER -> {
                streetNumberCallback?.invoke(SkippableValueReturn.Skip())
                streetNumberCallback = null
            }
            else -> throw SkipNotAllowedException(type)
        }
    }

    override fun onKeyCleared(type: CardEntryField) {
        // Clearing a field aborts that field's pending callback, if there is one.
        when (type) {
            CardEntryField.PAN -> {
                panAcceptedCallback?.invoke(ValueReturn.Aborted)
                panAcceptedCallback = null
            }
            CardEntryField.CVV -> {
                cvvAcceptedCallback?.invoke(SkippableReturn.Aborted)
                cvvAcceptedCallback = null
            }
            CardEntryField.EXPIRY_DATE -> {
                expiryDateCallback?.invoke(ValueReturn.Aborted)
                expiryDateCallback = null
            }
            CardEntryField.POSTAL_CODE -> {
                postCodeCallback?.invoke(SkippableValueReturn.Abort())
                postCodeCallback = null
            }
            CardEntryField.HOUSE_NUMBER -> {
                streetNumberCallback?.invoke(SkippableValueReturn.Abort())
                streetNumberCallback = null
            }
            else -> {}
        }
        // Runs for every field, even when no callback was pending; the safe call makes it do
        // nothing when there is no current process.
        gateway.currentProcess?.requestAbort()
    }

    override fun onCancelled() {
        // Aborts every pending input slot and the review callback. The confirmation and coordinate
        // callbacks are left untouched.
        panAcceptedCallback?.invoke(ValueReturn.Aborted)
        panAcceptedCallback = null
        cvvAcceptedCallback?.invoke(SkippableReturn.Aborted)
        cvvAcceptedCallback = null
        expiryDateCallback?.invoke(ValueReturn.Aborted)
        expiryDateCallback = null
        postCodeCallback?.invoke(SkippableValueReturn.Abort())
        postCodeCallback = null
        streetNumberCallback?.invoke(SkippableValueReturn.Abort())
        streetNumberCallback = null
        motoDataCallback?.invoke(ValueReturn.Aborted)
        motoDataCallback = null
        // Answers a pending order-type request with Aborted as well.
        orderTypeCallback?.invoke(ValueReturn.Aborted)
    }
}
