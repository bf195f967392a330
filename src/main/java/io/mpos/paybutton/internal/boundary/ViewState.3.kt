package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.AmendType
import io.mpos.paybutton.obfuscated.InputType
import io.mpos.paybutton.obfuscated.PermissionType
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.ViewStateBase

/**
 * The screen states are nested in this sealed class, but each extends ViewStateBase directly
 * rather than ViewState, so a when over ViewState subtypes does not cover them.
 */
internal sealed class ViewState : ViewStateBase() {

    /**
     * The toString override replaces the data class default, so log output follows
     * formatViewState.
     */
    data class MotoInputScreen(
        val type: InputType,
        val title: StateMarker,
        val hint: StateMarker,
        val amount: Amount,
        val confirmationButton: ItemView.SelectableItemView.ActionButton,
        val isSkippable: Boolean,
        val isSecureFieldLengthValid: Boolean,
        val useHardwarePinPad: Boolean
    ) : ViewStateBase() {
        // Wraps the field summary with the screen's name
        override fun toString(): String = formatViewState(
            this,
            "$type, $title, $hint, $amount, isSkippable($isSkippable), " +
                "isSecureFieldLengthValid($isSecureFieldLengthValid) confirmationButton($confirmationButton), " +
                "useHardwarePinPad($useHardwarePinPad)"
        )
    }

    data class MotoReviewScreen(
        val title: StateMarker,
        val infoList: List<ItemView.SummaryItemView>,
        val primaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
    ) : ViewStateBase() {
        override fun toString(): String = formatViewState(this, "$title, $infoList, $primaryButtonList")
    }

    data class PartialPaymentInputScreen(
        val title: StateMarker,
        val hint: StateMarker,
        val description: StateMarker,
        val amount: Amount,
        val isPartialRefundAllowed: Boolean = true,
        val amendType: AmendType,
        val confirmationButton: ItemView.SelectableItemView.ActionButton,
        val useHardwarePinPad: Boolean,
    ) : ViewStateBase() {
        /**
         * The summary has no separator before useHardwarePinPad, so the two labelled fields run
         * together in the output.
         */
        override fun toString(): String = formatViewState(
            this,
            "$title, $hint, $description, $amount, $isPartialRefundAllowed, $amendType, " +
                "confirmationButton($confirmationButton)useHardwarePinPad($useHardwarePinPad)"
        )
    }

    /**
     * This has no toString override, so it keeps the data class default, unlike the other screens,
     * which go through formatViewState.
     */
    data class PermissionScreen(
        val requiredPermissions: List<PermissionType>
    ) : ViewStateBase()
}
