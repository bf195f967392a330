package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.InputType
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.ViewStateBase
import io.mpos.paymentdetails.ContactlessIndicatorState

internal class ViewState {

	data class GiftCardInputScreen(
		val type: InputType,
		val title: StateMarker,
		val hint: StateMarker,
		val amount: Amount,
		val confirmationButton: ItemView.SelectableItemView.ActionButton,
		val isSkippable: Boolean,
		val isSecureFieldLengthValid: Boolean,
		val useHardwarePinPad: Boolean
	) : ViewStateBase() {
		/**
		 * Each flag is printed by name in toString. The confirmationButton and useHardwarePinPad
		 * parts are joined with no separator, so the two run together in log output.
		 */
		override fun toString() = withIcon(this, "${type}, ${title}, ${hint}, ${amount}, isSkippable($isSkippable), " +
				"isSecureFieldLengthValid($isSecureFieldLengthValid) " +
				"confirmationButton($confirmationButton)" +
				"useHardwarePinPad($useHardwarePinPad)")
	}

	data class FormScreen(
		val title: StateMarker,
		val fields: List<ItemView.FormInputField>,
		val positiveButton: StateMarker,
		val negativeButton: StateMarker? = null,
	) : ViewStateBase() {
		/**
		 * Fields print only label, validationType and icon, so other field properties stay out of
		 * toString. A null negativeButton prints as "null".
		 */
		override fun toString() = withIcon(this, "$title, $positiveButton $negativeButton fields(${fields.map { "Field(${it.label} | ${it.validationType} | ${it.icon})" }})")
	}

	/**
	 * Every parameter has a default, so InfoScreen() alone is a valid empty INFO screen with no
	 * title and the contactless indicator disabled.
	 */
	data class InfoScreen(
		val infoList: List<ItemView> = listOf(),
		val buttons: List<ItemView.SelectableItemView> = listOf(),
		val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED,
		val type: Type = Type.INFO,
		val title: StateMarker? = null,
	) : ViewStateBase() {
		enum class Type {
			INFO,
			PAYMENT_OPTIONS_SELECTION,
			MOTO_ORDER_TYPE_SELECTION,
			ALTERNATIVE_PAYMENT_OPTION_SELECTION
		}

		/**
		 * The title is left out of toString, so two screens that differ only in title log the same
		 * text.
		 */
		override fun toString(): String = withIcon(this, "$type, led($contactlessIndicatorState), $infoList, $buttons")
	}

	/**
	 * This screen holds its content as a full InfoScreen.
	 */
	data class GenericSensoryBrandingScreen(
		val infoScreen: InfoScreen
	) : ViewStateBase()

	object MastercardSensoryBrandingScreen : ViewStateBase()

	object Idling: ViewStateBase()

}
