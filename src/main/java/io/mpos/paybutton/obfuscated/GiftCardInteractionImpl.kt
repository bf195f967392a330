/*
 * Connects the accessory's gift-card prompts to PayButtonSdkGateway through three one-shot
 * callbacks. The prepare and collect calls store the caller's callback and ask the gateway for
 * input on the PAN or EAN field. The AccessoryCallbacks methods later call the matching stored
 * callback once and clear it, so a repeated or late event finds null and does nothing.
 * processPanInput must have stored its callback before the PAN value arrives, or the value goes
 * nowhere.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.GiftCardInteraction
import io.mpos.accessories.components.interaction.ScreenCoordinates
import io.mpos.accessories.components.interaction.SecureKeyboardAction
import io.mpos.accessories.components.interaction.callbacks.SkippableValueReturn
import io.mpos.accessories.components.interaction.callbacks.ValueReturn

internal class GiftCardInteractionImpl(
    private val sdkGateway: PayButtonSdkGateway,
) : GiftCardInteraction, AccessoryCallbacks {

    /**
     * Set by prepareForPanInput and answered by onCoordinates.
     */
    private var coordinatesCallback: ((Any) -> Unit)? = null

    private var panCallback: ((Any) -> Unit)? = null
    private var eanCallback: ((Any) -> Unit)? = null

    override fun prepareForPanInput(onSuccess: (Any) -> Unit) {
        // Only one pending coordinates request is kept; a second prepare replaces the first
        // callback.
        coordinatesCallback = onSuccess
        sdkGateway.respond(RequireGiftCardNumberInput(CardEntryField.PAN))
    }

    override fun processPanInput(onSuccess: (Any) -> Unit) {
        panCallback = onSuccess
    }

    /**
     * Each length change is passed on as it happens; nothing is stored here.
     */
    override fun panInputLengthChanged(length: Int) {
        sdkGateway.respond(GiftCardPanInputLengthChanged(length))
    }

    /**
     * supportHardSkip is not used; skipping is decided by which key the user presses.
     */
    override fun collectGiftcardExtendedAccountNumber(
        supportHardSkip: Boolean,
        onSuccess: (Any) -> Unit
    ) {
        eanCallback = onSuccess
        sdkGateway.respond(RequireGiftCardNumberInput(CardEntryField.GIFTCARD_EAN))
    }

    override fun secureKeyboardActionTriggered(secureKeyboardAction: SecureKeyboardAction) {
        // Secure keyboard actions are not supported
    }

    override fun onCoordinates(coordinates: ScreenCoordinates) {
        // The callback receives a new ScreenCoordinates built from the received fields, and it is
        // cleared right after, so only the first coordinates are answered.
        coordinatesCallback?.invoke(
            ScreenCoordinates(
                x = coordinates.x,
                y = coordinates.y,
                width = coordinates.width,
                height = coordinates.height,
            )
        )
        coordinatesCallback = null
    }

    override fun onValueEntered(
        type: CardEntryField,
        value: String?,
    ) {
        // A null value becomes an empty string, so the EAN callback always receives a non-null
        // String.
        val safeEan: String = value ?: ""

        when (type) {
            CardEntryField.PAN -> {
                // The PAN digits are never passed back: the callback only learns that the input
                // was accepted, with Unit as the value.
                panCallback?.invoke(ValueReturn.Accepted(value = Unit))
                panCallback = null
            }
            CardEntryField.GIFTCARD_EAN -> {
                eanCallback?.invoke(SkippableValueReturn.Accept(safeEan))
                eanCallback = null
            }
            else -> { /* ignore */ }
        }
    }

    override fun onKeySelected(type: CardEntryField) {
        if (type == CardEntryField.GIFTCARD_EAN) {
            // Like onKeyCleared, this clears the EAN callback once it has been invoked.
            // Any key other than the EAN key throws.
            eanCallback?.invoke(SkippableValueReturn.Skip())
            eanCallback = null
        } else {
            // Selecting any field other than the EAN throws SkipNotAllowedException.
            throw SkipNotAllowedException(type)
        }
    }

    /**
     * PAN is aborted and EAN is skipped. The abort request below runs for every field type,
     * including ignored ones, and only when the gateway has a current process.
     */
    override fun onKeyCleared(type: CardEntryField) {
        when (type) {
            CardEntryField.PAN -> {
                panCallback?.invoke(ValueReturn.Aborted)
                panCallback = null
            }
            CardEntryField.GIFTCARD_EAN -> {
                eanCallback?.invoke(SkippableValueReturn.Skip())
                eanCallback = null
            }
            else -> { /* ignore */ }
        }

        // Abort the running transaction when the clear key is pressed
        sdkGateway.currentProcess?.requestAbort()
    }

    /**
     * Both pending input callbacks are completed: PAN as Aborted and EAN as Skip. The coordinates
     * callback stays set, and no abort is sent to the gateway.
     */
    override fun onCancelled() {
        panCallback?.invoke(ValueReturn.Aborted)
        panCallback = null

        eanCallback?.invoke(SkippableValueReturn.Skip())
        eanCallback = null
    }
}
