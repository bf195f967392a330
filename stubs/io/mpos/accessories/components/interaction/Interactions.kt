// Stand-in for the payment SDK's card-data interactions: the prompts a terminal raises when the
// merchant types card data (MOTO), an EBT card or a gift card into its secure fields, and the
// values they exchange. The library implements the interaction interfaces and installs them on the
// transaction provider's accessory module; the simulated terminal calls them during a transaction.
package io.mpos.accessories.components.interaction

import io.mpos.accessories.components.interaction.callbacks.SkippableReturn
import io.mpos.accessories.components.interaction.callbacks.SkippableValueReturn
import io.mpos.accessories.components.interaction.callbacks.ValueReturn
import io.mpos.accessories.components.interaction.moto.MotoType
import io.mpos.shared.accessories.SecureFieldUiConfiguration

/** Where on screen the app shows a field, so the terminal's secure input can overlay it. */
data class ScreenCoordinates(val x: Int, val y: Int, val width: Int, val height: Int)

/** A key of the terminal's secure keyboard. */
sealed class SecureKeyboardAction {
    object AbortInput : SecureKeyboardAction()
    object AcceptPan : SecureKeyboardAction()
    object AcceptCvv : SecureKeyboardAction()
}

/** An expiry date as typed: month 1-12 and a four-digit year. */
data class ExpiryDate(val month: Int, val year: Int) {
    init {
        require(month in 1..12) { "Month $month out of range" }
    }

    companion object {
        /** Reads "MM/YY" or "MM/YYYY". */
        @JvmStatic
        fun parse(text: String): ExpiryDate {
            val parts = text.trim().split("/")
            require(parts.size == 2) { "Expiry date '$text' is not MM/YY" }
            val month = parts[0].trim().toIntOrNull() ?: throw IllegalArgumentException("Month of '$text' is not a number")
            val yearText = parts[1].trim()
            val year = yearText.toIntOrNull() ?: throw IllegalArgumentException("Year of '$text' is not a number")
            return ExpiryDate(month, if (yearText.length <= 2) 2000 + year else year)
        }
    }
}

/** Card data the terminal read from its secure fields. */
interface CardData

/** Card data with the number masked, as a review screen shows it: month "MM", year "YY". */
data class DefaultCardData(val maskedPan: String, val expiryMonth: String, val expiryYear: String) : CardData

/** Prompts of a card-not-present (mail or telephone order) payment. */
interface MotoInteraction {
    fun collectOrderType(onSuccess: (ValueReturn<MotoType>) -> Unit)
    fun collectSecureFieldUiConfiguration(onSuccess: (ValueReturn<SecureFieldUiConfiguration>) -> Unit)
    fun prepareForPanInput(onSuccess: (ScreenCoordinates) -> Unit)
    fun processPanInput(onSuccess: (ValueReturn<Unit>) -> Unit)
    fun panInputLengthChanged(length: Int)
    fun collectExpiryDate(onSuccess: (ValueReturn<ExpiryDate>) -> Unit)
    fun prepareForCvvInput(skippable: Boolean, onSuccess: (ScreenCoordinates) -> Unit)
    fun processCvvInput(onSuccess: (SkippableReturn) -> Unit)
    fun cvvInputLengthChanged(length: Int, correct: Boolean)
    fun secureKeyboardActionTriggered(secureKeyboardAction: SecureKeyboardAction)
    fun collectPostCode(skippable: Boolean, onSuccess: (SkippableValueReturn<String>) -> Unit)
    fun collectStreetNumber(skippable: Boolean, onSuccess: (SkippableValueReturn<String>) -> Unit)
    fun reviewMotoData(cardData: CardData, postCode: String?, streetNumber: String?, onSuccess: (ValueReturn<Unit>) -> Unit)
    fun showConfirmationScreen(confirmationTextLine1: String, confirmationTextLine2: String, onSuccess: (ValueReturn<Unit>) -> Unit)
}

/** Prompts of an EBT (electronic benefits) payment typed into the terminal. */
interface EbtInteraction {
    fun collectSecureFieldUiConfiguration(onSuccess: (ValueReturn<SecureFieldUiConfiguration?>) -> Unit)
    fun prepareForPanInput(onSuccess: (ScreenCoordinates) -> Unit)
    fun processPanInput(onSuccess: (ValueReturn<Unit>) -> Unit)
    fun panInputLengthChanged(length: Int)
    fun collectExpiryDate(onSuccess: (ValueReturn<ExpiryDate>) -> Unit)
    fun collectVoucherNumber(onSuccess: (ValueReturn<String>) -> Unit)
    fun collectAuthorizationCode(onSuccess: (ValueReturn<String>) -> Unit)
    fun secureKeyboardActionTriggered(secureKeyboardAction: SecureKeyboardAction)
    fun reviewEbtCardData(cardData: CardData, voucherNumber: String, authorizationCode: String, onSuccess: (ValueReturn<Unit>) -> Unit)
}

/**
 * Prompts of a gift card payment typed into the terminal. The callbacks take Any: the terminal
 * answers prepareForPanInput with ScreenCoordinates, processPanInput with a ValueReturn<Unit> and
 * collectGiftcardExtendedAccountNumber with a SkippableValueReturn<String>.
 */
interface GiftCardInteraction {
    fun prepareForPanInput(onSuccess: (Any) -> Unit)
    fun processPanInput(onSuccess: (Any) -> Unit)
    fun panInputLengthChanged(length: Int)
    fun collectGiftcardExtendedAccountNumber(supportHardSkip: Boolean, onSuccess: (Any) -> Unit)
    fun secureKeyboardActionTriggered(secureKeyboardAction: SecureKeyboardAction)
}
