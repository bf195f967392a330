package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.OfflineTransactionConfiguration
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.Condition
import io.mpos.paybutton.obfuscated.CustomTip
import io.mpos.paybutton.obfuscated.NormalTipSettings
import io.mpos.paybutton.obfuscated.PercentageChoice
import io.mpos.paybutton.obfuscated.PercentageFixed
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.Total
import io.mpos.paybutton.obfuscated.ViewStateBase

import java.math.BigDecimal

/**
 * Represents the state of the pay button's visual representation.
 */
internal class ViewState {
    /**
     * State of a screen on which a tip is entered, one subtype per tip type.
     */
    sealed class TipInputScreen : ViewStateBase() {
        /**
         * Amount shown on the screen. It is one of the fields printed by toString, together with
         * title, hint, tipType and confirmationButton. The other fields never appear in that
         * output.
         */
        abstract val amount: Amount
        /**
         * Every subtype defaults this and cashbackAmount to null, so callers may leave them out.
         * Code reading them must handle null.
         */
        abstract val taxAmount: Amount?
        abstract val cashbackAmount: Amount?
        abstract val title: StateMarker
        /**
         * Both this and title are required in every subtype, so no screen can be built without
         * them.
         */
        abstract val hint: StateMarker
        /**
         * Every subtype requires this button. Only TipNormalInputScreen also carries a
         * secondaryButton.
         */
        abstract val confirmationButton: ItemView.SelectableItemView.ActionButton
        /**
         * Each subtype narrows this to its own tip type, so a subtype fixes which tip type it
         * holds. Because the class is sealed, a when over these screens is exhaustive, and adding
         * a subtype forces every such when to handle it.
         */
        abstract val tipType: Condition
        /**
         * Every subtype defaults this to false, so a screen is treated as non-deferred unless the
         * caller sets it.
         */
        abstract val isDeferredAuthTransaction: Boolean
        /**
         * Defaults to null in every subtype, as does currentOfflineBatchAmount. The two are
         * declared separately, so nothing here keeps one non-null when the other is.
         */
        abstract val offlineTransactionConfiguration: OfflineTransactionConfiguration?
        abstract val currentOfflineBatchAmount: BigDecimal?

        override fun toString() =
            StateStrings.describe(
                this,
                "$title, $hint, $amount, $tipType, " +
                    confirmationButton
            )

        /**
         * Used with [CustomTip].
         */
        internal data class TipCustomInputScreen(
            override val amount: Amount,
            override val taxAmount: Amount? = null,
            override val cashbackAmount: Amount? = null,
            override val title: StateMarker,
            override val hint: StateMarker,
            override val confirmationButton: ItemView.SelectableItemView.ActionButton,
            override val tipType: CustomTip,
            override val isDeferredAuthTransaction: Boolean = false,
            override val offlineTransactionConfiguration: OfflineTransactionConfiguration? = null,
            override val currentOfflineBatchAmount: BigDecimal? = null,
            val useHardwarePinPad: Boolean,
        ) : TipInputScreen()

        /**
         * Used with [Total].
         */
        internal data class TipTotalInputScreen(
            override val amount: Amount,
            override val taxAmount: Amount? = null,
            override val cashbackAmount: Amount? = null,
            override val title: StateMarker,
            override val hint: StateMarker,
            override val confirmationButton: ItemView.SelectableItemView.ActionButton,
            override val tipType: Total,
            override val isDeferredAuthTransaction: Boolean = false,
            override val offlineTransactionConfiguration: OfflineTransactionConfiguration? = null,
            override val currentOfflineBatchAmount: BigDecimal? = null,
            val useHardwarePinPad: Boolean,
        ) : TipInputScreen()

        /**
         * Used with [NormalTipSettings].
         */
        internal data class TipNormalInputScreen(
            override val amount: Amount,
            override val taxAmount: Amount? = null,
            override val cashbackAmount: Amount? = null,
            override val title: StateMarker,
            override val hint: StateMarker,
            override val confirmationButton: ItemView.SelectableItemView.ActionButton,
            override val tipType: NormalTipSettings,
            override val isDeferredAuthTransaction: Boolean = false,
            override val offlineTransactionConfiguration: OfflineTransactionConfiguration? = null,
            override val currentOfflineBatchAmount: BigDecimal? = null,
            val useHardwarePinPad: Boolean,
            val secondaryButton: ItemView.SelectableItemView.ActionButton,
        ) : TipInputScreen()

        /**
         * Used with [PercentageChoice].
         */
        internal data class TipPercentageChoiceInputScreen(
            override val amount: Amount,
            override val taxAmount: Amount? = null,
            override val cashbackAmount: Amount? = null,
            override val title: StateMarker,
            override val hint: StateMarker,
            override val confirmationButton: ItemView.SelectableItemView.ActionButton,
            override val tipType: PercentageChoice,
            override val isDeferredAuthTransaction: Boolean = false,
            override val offlineTransactionConfiguration: OfflineTransactionConfiguration? = null,
            override val currentOfflineBatchAmount: BigDecimal? = null,
            val errorMessage: StateMarker? = null,
        ) : TipInputScreen()

        /**
         * Used with [PercentageFixed].
         */
        internal data class TipPercentageFixedInputScreen(
            override val amount: Amount,
            override val taxAmount: Amount? = null,
            override val cashbackAmount: Amount? = null,
            override val title: StateMarker,
            override val hint: StateMarker,
            override val confirmationButton: ItemView.SelectableItemView.ActionButton,
            override val tipType: PercentageFixed,
            override val isDeferredAuthTransaction: Boolean = false,
            override val offlineTransactionConfiguration: OfflineTransactionConfiguration? = null,
            override val currentOfflineBatchAmount: BigDecimal? = null,
        ) : TipInputScreen()
    }
}
