package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.DccInfo
import io.mpos.paybutton.obfuscated.InputType
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.UiEvent
import io.mpos.paybutton.obfuscated.ViewStateBase

/**
 * Holds the screen states as nested types; each one that also implements UiEvent can be used as a
 * UI event as well as a state.
 */
internal class ViewState {

    internal data class Finished(val result: OperationResult) : ViewStateBase() {

        /**
         * Overrides the data-class toString so every state is rendered through
         * IconResolver.describe with its own field summary.
         */
        override fun toString() = IconResolver.describe(this, "$result")

    }

    internal data class DccScreen(val title: StateMarker, val dccInfo: DccInfo) : ViewStateBase(), UiEvent {

        override fun toString() = IconResolver.describe(this, "$title, $dccInfo")

    }

    internal data class ApplicationSelectionScreen(val selectionItems: List<ItemView>) : ViewStateBase(), UiEvent {

        override fun toString() = IconResolver.describe(this, selectionItems.toString())

    }

    internal data class DeviceCapabilitiesEnabledCheckScreen(val type: Type) : ViewStateBase() {

        enum class Type {
            BLUETOOTH,
            NFC,
        }

    }

    /**
     * An object because this screen carries no data, so one shared instance serves every use.
     */
    internal object AmexSensoryBrandingScreen : ViewStateBase()

    internal data class EbtReviewScreen(
        val title: StateMarker,
        val infoList: List<ItemView.SummaryItemView>,
        val primaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
    ) : ViewStateBase() {

        override fun toString() = IconResolver.describe(this, "$title, $infoList, $primaryButtonList")

    }

    internal data class EbtInputScreen(
        val type: InputType,
        val title: StateMarker,
        val hint: StateMarker,
        val amount: Amount,
        val confirmationButton: ItemView.SelectableItemView.ActionButton,
        val isSecureFieldLengthValid: Boolean,
        val useHardwarePinPad: Boolean,
    ) : ViewStateBase() {

        /**
         * The secure-field flag, confirmation button and hardware pin pad flag are labelled by
         * name because bare booleans would be unreadable in the text.
         */
        override fun toString() = IconResolver.describe(
            this,
            "$type, $title, $hint, $amount, " +
                "isSecureFieldLengthValid($isSecureFieldLengthValid) " +
                "confirmationButton($confirmationButton), " +
                "useHardwarePinPad($useHardwarePinPad)"
        )

    }

}
