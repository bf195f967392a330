/*
 * Defines the closed set of screen states the pay button UI can be in, together with the item
 * views those screens are built from. Each state is either an immutable data class or a singleton
 * object. Data classes give value equality and copy(), so a changed screen is a new instance. Most
 * states override toString to hand the object and a chosen subset of its fields to
 * IconResolver.describe, so the detail text shows only those fields. DccScreen,
 * ApplicationSelectionScreen and SelectionScreen also implement UiEvent and can serve as events as
 * well as states. ViewState, TipInputScreen and ItemView are sealed, so an exhaustive when over
 * any of them must be extended whenever a subtype is added.
 */
package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.OfflineTransactionConfiguration
import io.mpos.paybutton.OperationResult
import io.mpos.paybutton.obfuscated.AmendType
import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.AuthorizationResult
import io.mpos.paybutton.obfuscated.ButtonAction
import io.mpos.paybutton.obfuscated.CardScheme
import io.mpos.paybutton.obfuscated.Condition
import io.mpos.paybutton.obfuscated.CustomTip
import io.mpos.paybutton.obfuscated.DccInfo
import io.mpos.paybutton.obfuscated.EmptyState
import io.mpos.paybutton.obfuscated.InputType
import io.mpos.paybutton.obfuscated.NormalTipSettings
import io.mpos.paybutton.obfuscated.PaymentScheme
import io.mpos.paybutton.obfuscated.PercentageChoice
import io.mpos.paybutton.obfuscated.PercentageFixed
import io.mpos.paybutton.obfuscated.PermissionType
import io.mpos.paybutton.obfuscated.SizeMode
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.Total
import io.mpos.paybutton.obfuscated.UiEvent
import io.mpos.paybutton.obfuscated.ViewStateBase
import io.mpos.paybutton.obfuscated.WorkflowType
import io.mpos.paymentdetails.ContactlessIndicatorState

import java.math.BigDecimal

/**
 * Represents the state of the pay button's visual representation.
 *
 * Holds the screen states as nested types; each one that also implements UiEvent can be used as a
 * UI event as well as a state.
 */
sealed class ViewState : ViewStateBase() {

    /**
     * Final state, holding the OperationResult; two Finished values are equal exactly when their
     * results are equal.
     */
    data class Finished(val result: OperationResult) : ViewState() {

        override fun toString() = IconResolver.describe(this, "$result")

    }

    /**
     * Being both a ViewState and a UiEvent, one instance can be passed wherever either type is
     * expected.
     */
    data class DccScreen(val title: StateMarker, val dccInfo: DccInfo) : ViewState(), UiEvent {

        override fun toString() = IconResolver.describe(this, "$title, $dccInfo")

    }

    /**
     * Also a UiEvent; its detail text is just the list's own toString, so an empty list prints as
     * "[]".
     */
    data class ApplicationSelectionScreen(val selectionItems: List<ItemView>) : ViewState(), UiEvent {

        override fun toString() = IconResolver.describe(this, selectionItems.toString())

    }

    /**
     * Type selects which capability the screen asks to have turned on; the class carries no other
     * data.
     */
    data class DeviceCapabilitiesEnabledCheckScreen(val type: Type) : ViewState() {

        enum class Type {
            BLUETOOTH,
            NFC,
        }

    }

    /**
     * Singleton with no data, so every use refers to the same instance and equality is identity.
     */
    object AmexSensoryBrandingScreen : ViewState()

    /**
     * Holds summary rows and only a primary button list; compare SummaryScreen, which also has
     * secondary buttons and an amount.
     */
    data class EbtReviewScreen(
        val title: StateMarker,
        val infoList: List<ItemView.SummaryItemView>,
        val primaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
    ) : ViewState() {

        override fun toString() = IconResolver.describe(this, "$title, $infoList, $primaryButtonList")

    }

    /**
     * isSecureFieldLengthValid and useHardwarePinPad are flags supplied by whoever builds the
     * state; nothing in this class computes or checks them.
     */
    data class EbtInputScreen(
        val type: InputType,
        val title: StateMarker,
        val hint: StateMarker,
        val amount: Amount,
        val confirmationButton: ItemView.SelectableItemView.ActionButton,
        val isSecureFieldLengthValid: Boolean,
        val useHardwarePinPad: Boolean,
    ) : ViewState() {

        override fun toString() = IconResolver.describe(
            this,
            "$type, $title, $hint, $amount, " +
                "isSecureFieldLengthValid($isSecureFieldLengthValid) " +
                "confirmationButton($confirmationButton), " +
                "useHardwarePinPad($useHardwarePinPad)"
        )

    }

	/**
	 * Same fields as EbtInputScreen plus isSkippable.
	 */
	data class GiftCardInputScreen(
		val type: InputType,
		val title: StateMarker,
		val hint: StateMarker,
		val amount: Amount,
		val confirmationButton: ItemView.SelectableItemView.ActionButton,
		val isSkippable: Boolean,
		val isSecureFieldLengthValid: Boolean,
		val useHardwarePinPad: Boolean
	) : ViewState() {
		override fun toString() = IconResolver.describe(this, "${type}, ${title}, ${hint}, ${amount}, isSkippable($isSkippable), " +
				"isSecureFieldLengthValid($isSecureFieldLengthValid) " +
				"confirmationButton($confirmationButton)" +
				"useHardwarePinPad($useHardwarePinPad)")
	}

	/**
	 * negativeButton defaults to null, so a form may be built with only a positive button.
	 */
	data class FormScreen(
		val title: StateMarker,
		val fields: List<ItemView.FormInputField>,
		val positiveButton: StateMarker,
		val negativeButton: StateMarker? = null,
	) : ViewState() {
		/**
		 * Each field is summarised separately, e.g. a field labelled L with EMAIL validation and
		 * no icon prints as "Field(L | EMAIL | null)"; an absent negativeButton prints as "null".
		 */
		override fun toString() = IconResolver.describe(this, "$title, $positiveButton $negativeButton fields(${fields.map { "Field(${it.label} | ${it.validationType} | ${it.icon})" }})")
	}

	/**
	 * Every parameter has a default, so InfoScreen() is a valid INFO screen with no items, no
	 * buttons, a DISABLED contactless indicator and no title.
	 */
	data class InfoScreen(
		val infoList: List<ItemView> = listOf(),
		val buttons: List<ItemView.SelectableItemView> = listOf(),
		val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED,
		val type: Type = Type.INFO,
		val title: StateMarker? = null,
	) : ViewState() {
		/**
		 * Type distinguishes the purpose a screen serves while the item, button and indicator
		 * fields stay the same for every value.
		 */
		enum class Type {
			INFO,
			PAYMENT_OPTIONS_SELECTION,
			MOTO_ORDER_TYPE_SELECTION,
			ALTERNATIVE_PAYMENT_OPTION_SELECTION
		}

		/**
		 * title is left out of the detail text, so two screens differing only in title print alike
		 * even though they are not equal.
		 */
		override fun toString(): String = IconResolver.describe(this, "$type, led($contactlessIndicatorState), $infoList, $buttons")
	}

	/**
	 * Wraps a whole InfoScreen rather than repeating its fields; changing the shown content means
	 * building a new InfoScreen.
	 */
	data class GenericSensoryBrandingScreen(
		val infoScreen: InfoScreen
	) : ViewState()

	/**
	 * Data-free singleton, like the other sensory branding objects.
	 */
	object MastercardSensoryBrandingScreen : ViewState()

	/**
	 * Data-free singleton state; every Idling reference is the same instance.
	 */
	object Idling: ViewState()

    /**
     * Same field set as GiftCardInputScreen.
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
    ) : ViewState() {
        // Wraps the field summary with the screen's name
        override fun toString(): String = IconResolver.describe(
            this,
            "$type, $title, $hint, $amount, isSkippable($isSkippable), " +
                "isSecureFieldLengthValid($isSecureFieldLengthValid) confirmationButton($confirmationButton), " +
                "useHardwarePinPad($useHardwarePinPad)"
        )
    }

    /**
     * Mirrors EbtReviewScreen field for field, but as a separate type a MotoReviewScreen never
     * equals an EbtReviewScreen with identical contents.
     */
    data class MotoReviewScreen(
        val title: StateMarker,
        val infoList: List<ItemView.SummaryItemView>,
        val primaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
    ) : ViewState() {
        override fun toString(): String = IconResolver.describe(this, "$title, $infoList, $primaryButtonList")
    }

    /**
     * isPartialRefundAllowed has a default yet precedes required parameters, so skipping it
     * requires named arguments for everything after it.
     */
    data class PartialPaymentInputScreen(
        val title: StateMarker,
        val hint: StateMarker,
        val description: StateMarker,
        val amount: Amount,
        val isPartialRefundAllowed: Boolean = true,
        val amendType: AmendType,
        val confirmationButton: ItemView.SelectableItemView.ActionButton,
        val useHardwarePinPad: Boolean,
    ) : ViewState() {
        /**
         * isPartialRefundAllowed and amendType appear unlabelled in declaration order, so the
         * detail text must be read by position.
         */
        override fun toString(): String = IconResolver.describe(
            this,
            "$title, $hint, $description, $amount, $isPartialRefundAllowed, $amendType, " +
                "confirmationButton($confirmationButton)useHardwarePinPad($useHardwarePinPad)"
        )
    }

    /**
     * Holds the permissions the screen asks for; no toString override is declared here.
     */
    data class PermissionScreen(
        val requiredPermissions: List<PermissionType>
    ) : ViewState()

    /**
     * The detail text is only the scheme's own string form.
     */
    data class QrScanScreen(val scheme: PaymentScheme) : ViewState() {
        override fun toString(): String = IconResolver.describe(this, scheme.toString())
    }

    /**
     * type records which choice is being made; the class is also a UiEvent.
     */
    data class SelectionScreen(
        val selectionItems: List<ItemView>,
        val type: Type,
    ) : ViewState(), UiEvent {
        /**
         * Each value names one kind of choice the same item list can represent.
         */
        enum class Type {
            CARD_TYPE,
            LANGUAGE,
            ACCOUNT_TYPE,
        }

        /**
         * type is not printed, so a CARD_TYPE and a LANGUAGE selection with the same items give
         * the same detail text.
         */
        override fun toString(): String = IconResolver.describe(this, selectionItems.toString())
    }

    /**
     * taxAmount and cashbackAmount are optional and default to null; totalAmount is stored as
     * given and is not derived from the other amounts here.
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
    ) : ViewState()
    /**
     * Carries only the amount; the detail text is that amount's string form.
     */
    data class SignatureRequiredScreen(val amount: Amount) : ViewState() {
        override fun toString(): String = IconResolver.describe(this, amount.toString())
    }

    /**
     * Unlike the review screens this has both primary and secondary button lists plus a headline
     * amount.
     */
    data class SummaryScreen(
        val title: StateMarker,
        val amount: Amount,
        val infoList: List<ItemView.SummaryItemView>,
        val primaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
        val secondaryButtonList: List<ItemView.SelectableItemView.ActionButton>,
    ) : ViewState() {
        /**
         * amount is left out of the detail text even though it is part of equality.
         */
        override fun toString(): String = IconResolver.describe(
            this,
            "$title, $infoList, $primaryButtonList, $secondaryButtonList"
        )
    }

    /**
     * Holds only the amount to charge; no toString override is declared here.
     */
    data class TapToPhoneTransactionScreen(val amount: Amount) : ViewState()

    /**
     * Data-free singleton, like the other sensory branding objects.
     */
    object VisaSensoryBrandingScreen: ViewState()

    /**
     * State of a screen on which a tip is entered, one subtype per tip type.
     */
    sealed class TipInputScreen : ViewState() {
        /**
         * Declared abstract so code holding any TipInputScreen can read the shared fields without
         * checking which tip type it is.
         */
        abstract val amount: Amount
        /**
         * Each subtype defaults taxAmount and cashbackAmount to null, so only callers that pass
         * them see values here.
         */
        abstract val taxAmount: Amount?
        abstract val cashbackAmount: Amount?
        abstract val title: StateMarker
        /**
         * hint and title are required in every subtype; there is no default.
         */
        abstract val hint: StateMarker
        /**
         * Every subtype requires a confirmation button; only TipNormalInputScreen adds a
         * secondaryButton.
         */
        abstract val confirmationButton: ItemView.SelectableItemView.ActionButton
        /**
         * Declared as Condition here, but each subtype narrows it to one concrete type (CustomTip,
         * Total, NormalTipSettings, PercentageChoice or PercentageFixed), so the subtype fixes
         * which settings it can carry.
         */
        abstract val tipType: Condition
        /**
         * Defaults to false in all five subtypes.
         */
        abstract val isDeferredAuthTransaction: Boolean
        /**
         * Both offline fields default to null in every subtype; the batch amount is a BigDecimal,
         * not an Amount.
         */
        abstract val offlineTransactionConfiguration: OfflineTransactionConfiguration?
        abstract val currentOfflineBatchAmount: BigDecimal?

        override fun toString() =
            IconResolver.describe(
                this,
                "$title, $hint, $amount, $tipType, " +
                    confirmationButton
            )

        /**
         * Used with [CustomTip].
         */
        data class TipCustomInputScreen(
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
        data class TipTotalInputScreen(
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
        data class TipNormalInputScreen(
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
        data class TipPercentageChoiceInputScreen(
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
        data class TipPercentageFixedInputScreen(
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

    /**
     * pinDigits is a plain String held as given; the contactless indicator defaults to DISABLED.
     */
    data class PinEntryScreen(val amount: Amount,
                              val hint: StateMarker,
                              val pinText: StateMarker,
                              val pinDigits: String,
                              val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED) : ViewState() {
        override fun toString(): String {
            // hint is not part of the detail text.
            return IconResolver.describe(this, "$amount, led($contactlessIndicatorState), $pinText, $pinDigits")
        }
    }

    /**
     * The three accessibility flags are independent Booleans with no check between them;
     * nfcLocation is nullable but defaults to EmptyState.INSTANCE, so readers may meet either
     * value.
     */
    data class PresentCardScreen(val infoList: List<ItemView>,
                                 val animation: Icon?,
                                 val cashbackAmounts: ItemView.InfoItemView.InfoAdditionalAmount? = null,
                                 val hasAccessibility: Boolean,
                                 val accessibilityAnimationEnabled: Boolean,
                                 val accessibilityAnimationPaused: Boolean,
                                 val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED,
                                 val workflowType: WorkflowType = WorkflowType.POS,
                                 val nfcLocation: SizeMode? = EmptyState.INSTANCE,
                                 val buttons: List<ItemView.SelectableItemView> = listOf()) : ViewState() {
        override fun toString(): String {
            // cashbackAmounts, workflowType, nfcLocation and the two animation flags are omitted
            // from the detail text.
            return IconResolver.describe(this, "$animation, led($contactlessIndicatorState), hasAccessibility($hasAccessibility), $infoList, $buttons")
        }
    }

    /**
     * Only title is required; both lists default to empty, and no toString override is declared
     * here.
     */
    data class PreTransactionWarningScreen(val title: StateMarker,
                                           val infoList: List<ItemView> = listOf(),
                                           val buttons: List<ItemView.SelectableItemView> = listOf()
    ): ViewState() {}

    /**
     * imageUrl is a plain String held as given; nothing here parses or checks it.
     */
    data class QrCodeScreen(val title: StateMarker,
                            val imageUrl: String,
                            val amount: Amount,
                            val text: StateMarker) : ViewState() {
        override fun toString(): String {
            // Every field is printed, in declaration order.
            return IconResolver.describe(this, "$title, $imageUrl, $amount, $text")
        }
    }

    /**
     * Building blocks placed in the screens' lists; a list typed List<ItemView> can mix any of the
     * subtypes below.
     */
    sealed class ItemView {

        /**
         * Items the user can act on; InfoScreen, PresentCardScreen and PreTransactionWarningScreen
         * take lists of this type as their buttons.
         */
        sealed class SelectableItemView : ItemView() {
            /**
             * Shared by ActionButton, which defaults to PRIMARY.
             */
            enum class Style { PRIMARY, SECONDARY, SECONDARY_OUTLINED }

            /**
             * Buttons are enabled by default; set isEnabled to false to show one that cannot be
             * pressed.
             */
            data class ActionButton(
                val title: StateMarker,
                val type: ButtonAction,
                val style: Style = Style.PRIMARY,
                val isEnabled: Boolean = true,
            ) : SelectableItemView() {
                /**
                 * isEnabled is not printed, so an enabled and a disabled button with the same
                 * title, type and style give the same detail text.
                 */
                override fun toString(): String = IconResolver.describe(this, "$title, $type, $style")
            }

            /**
             * enumValue and tag let the builder attach a payload identifying the choice; both take
             * part in equality but not in the detail text.
             */
            data class BottomSheetSelectionItem<T : Enum<T>>(
                val title: StateMarker,
                val icon: Icon? = null,
                val enumValue: Enum<T>? = null,
                val tag: Any? = null,
            ) : SelectableItemView() {
                override fun toString(): String = IconResolver.describe(this, "$title, $icon")
            }

            /**
             * Same fields as BottomSheetSelectionItem, but a separate type, so the two never
             * compare equal.
             */
            data class SelectionItem<T : Enum<T>>(
                val title: StateMarker,
                val icon: Icon? = null,
                val enumValue: Enum<T>? = null,
                val tag: Any? = null,
            ) : SelectableItemView() {
                override fun toString(): String = IconResolver.describe(this, "$title, $icon")
            }

            /**
             * Defaults to unchecked.
             */
            data class Switch(
                val title: StateMarker,
                val isChecked: Boolean = false,
            ) : SelectableItemView() {
                /**
                 * isChecked is not printed, so the detail text does not show the switch position.
                 */
                override fun toString(): String = IconResolver.describe(this, title.toString())
            }
        }

        /**
         * Display-only items, not meant to be selected.
         */
        sealed class InfoItemView : ItemView() {
            /**
             * resetTint defaults to false.
             */
            data class InfoIcon(
                val value: Icon,
                val resetTint: Boolean = false,
            ) : InfoItemView() {
                override fun toString(): String = IconResolver.describe(this, value.toString())
            }
            data class InfoAmount(val value: Amount) : InfoItemView() {
                override fun toString(): String = IconResolver.describe(this, value.toString())
            }
            /**
             * Pairs the sale amount with an extra amount; PresentCardScreen uses this type for its
             * cashbackAmounts.
             */
            data class InfoAdditionalAmount(
                val saleAmount: Amount,
                val additionalAmount: Amount,
            ) : InfoItemView() {
                override fun toString(): String = IconResolver.describe(this, "$saleAmount $additionalAmount")
            }
            /**
             * style picks one of the three text levels below.
             */
            data class InfoText(
                val value: StateMarker,
                val style: Style,
            ) : InfoItemView() {
                enum class Style { TITLE, PRIMARY, SECONDARY }

                override fun toString(): String = IconResolver.describe(this, "$value, $style")
            }
            /**
             * A Set, so duplicate schemes collapse to one and the order is whatever the given set
             * provides.
             */
            data class InfoPaymentSchemes(
                val schemes: Set<CardScheme>,
            ) : InfoItemView()
        }

        /**
         * Rows used in the infoList of the review and summary screens.
         */
        sealed class SummaryItemView : ItemView() {

            data class Description(
                val title: StateMarker,
                val information: StateMarker,
            ) : SummaryItemView() {
                override fun toString(): String = IconResolver.describe(this, "$title, $information")
            }

            /**
             * statusLabel and conversion are optional and default to null; null values print as
             * "null" in the detail text.
             */
            data class PaymentStatus(
                val amount: Amount,
                val statusLabel: StatusLabel? = null,
                val conversion: Amount? = null,
            ) : SummaryItemView() {
                override fun toString(): String = IconResolver.describe(this, "$amount, $statusLabel, conversion($conversion)")

                /**
                 * Pairs an AuthorizationResult with the title shown for it.
                 */
                data class StatusLabel(
                    val status: AuthorizationResult,
                    val title: StateMarker,
                )
            }

            /**
             * maskedAccountNumber is stored exactly as passed; no masking happens here.
             */
            data class PaymentDetails(
                val title: StateMarker,
                val scheme: CardScheme,
                val maskedAccountNumber: String,
            ) : SummaryItemView() {
                override fun toString(): String = IconResolver.describe(this, "$title, $scheme, $maskedAccountNumber")
            }

            /**
             * dateTimestamp is a raw Long; no formatting is done here.
             */
            data class PaymentDate(
                val title: StateMarker,
                val dateTimestamp: Long,
            ) : SummaryItemView() {
                override fun toString(): String = IconResolver.describe(this, "$title, $dateTimestamp")
            }

            data class TipInfo(
                val originalAmount: Amount,
                val tipAmount: Amount,
                val taxAmount: Amount? = null,
            ) : SummaryItemView() {
                /**
                 * taxAmount is not printed, so rows differing only in tax give the same detail
                 * text.
                 */
                override fun toString(): String = IconResolver.describe(this, "$originalAmount, $tipAmount")
            }

            /**
             * textLabel and timestampLabel default to null and sit before the required amount, so
             * callers normally use named arguments.
             */
            data class AdditionalAmount(
                val textLabel: StateMarker? = null,
                val timestampLabel: Long? = null,
                val amount: Amount,
                val signed: Boolean = true,
                val info: StateMarker? = null,
            ) : SummaryItemView() {
                /**
                 * Runs on every construction, including copy(), so an invalid combination can
                 * never exist.
                 */
                init {
                    // Exactly one of textLabel and info must be non-null: textLabel set with info
                    // null gives false != true, which passes; both null (the defaults) gives true
                    // != true, which fails and throws IllegalArgumentException.
                    require((textLabel == null) != (info == null)) {
                        "either textLabel or info (but not both) must have a value"
                    }
                }

                override fun toString(): String = IconResolver.describe(this, "$textLabel, $timestampLabel, $amount, $signed, $info")
            }
        }

        /**
         * Extends ItemView directly rather than one of its sealed groups; icon has no default and
         * must be passed, even if as null.
         */
        data class FormInputField(
            val label: StateMarker,
            val validationType: ValidationType,
            val icon: Icon?,
        ) : ItemView() {
            /**
             * FormScreen's toString prints each field's value of this enum.
             */
            enum class ValidationType { NOT_EMPTY, EMAIL, FREE }
        }
    }
}
