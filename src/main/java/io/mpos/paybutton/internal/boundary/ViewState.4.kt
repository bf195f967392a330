package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.Condition
import io.mpos.paybutton.obfuscated.PaymentScheme
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.UiEvent
import io.mpos.paybutton.obfuscated.ViewStateBase

/**
 * The nested screens extend ViewStateBase rather than ViewState, so a when over ViewState does not
 * cover them.
 */
internal sealed class ViewState {

    data class QrScanScreen(val scheme: PaymentScheme) : ViewStateBase() {
        override fun toString(): String = ViewStateFormatter.describe(this, scheme.toString())
    }

    data class SelectionScreen(
        val selectionItems: List<ItemView>,
        val type: Type,
    ) : ViewStateBase(), UiEvent {
        enum class Type {
            CARD_TYPE,
            LANGUAGE,
            ACCOUNT_TYPE,
        }

        /**
         * Only the items go into the text form; type is left out, so screens differing only in
         * type read the same.
         */
        override fun toString(): String = ViewStateFormatter.describe(this, selectionItems.toString())
    }

    /**
     * This screen keeps the default data-class toString, which prints every field.
     */
    data class TipConfirmationScreen(
        val originalAmount: Amount,
        val taxAmount: Amount? = null,
        val cashbackAmount: Amount? = null,
        val tipAmount: Amount,
        val totalAmount: Amount,
        val title: StateMarker,
        val confirmationButton: ItemView.SelectableItemView.ActionButton,
        val tipType: Condition
    ) : ViewStateBase()
    /**
     * Unlike SummaryScreen, the text form here is built from the amount alone.
     */
    data class SignatureRequiredScreen(val amount: Amount) : ViewStateBase() {
        override fun toString(): String = ViewStateFormatter.describe(this, amount.toString())
    }

    data class SummaryScreen(
        val title: StateMarker,
        val amount: Amount,
        val infoList: List<ItemView.SummaryItemView>,
        val primaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
        val secondaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
    ) : ViewStateBase() {
        /**
         * The amount is left out of the text form, unlike SignatureRequiredScreen, which prints
         * only its amount.
         */
        override fun toString(): String = ViewStateFormatter.describe(
            this,
            "$title, $infoList, $primaryButtonList, $secondaryButtonList"
        )
    }

    data class TapToPhoneTransactionScreen(val amount: Amount) : ViewStateBase()

    object VisaSensoryBrandingScreen: ViewStateBase()
}
