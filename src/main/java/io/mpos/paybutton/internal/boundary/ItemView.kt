package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.AuthorizationResult
import io.mpos.paybutton.obfuscated.ButtonAction
import io.mpos.paybutton.obfuscated.CardScheme
import io.mpos.paybutton.obfuscated.StateMarker

/**
 * Closed hierarchy of items a screen can render, so a when over the subtypes can be exhaustive
 * without an else branch.
 */
sealed class ItemView {

    sealed class SelectableItemView : ItemView() {
        enum class Style { PRIMARY, SECONDARY, SECONDARY_OUTLINED }

        data class ActionButton(
            val title: StateMarker,
            val type: ButtonAction,
            val style: Style = Style.PRIMARY,
            val isEnabled: Boolean = true,
        ) : SelectableItemView() {
            /**
             * toString is overridden here and in most subtypes, so output goes through
             * IconResolver.describe with a chosen summary instead of the data class default
             * listing every property. isEnabled is left out.
             */
            override fun toString(): String = IconResolver.describe(this, "$title, $type, $style")
        }

        /**
         * Same fields as SelectionItem, but a separate type, so the two are not equal and can be
         * told apart in a when. enumValue and tag are not in toString.
         */
        data class BottomSheetSelectionItem<T : Enum<T>>(
            val title: StateMarker,
            val icon: BoundaryBase? = null,
            val enumValue: Enum<T>? = null,
            val tag: Any? = null,
        ) : SelectableItemView() {
            override fun toString(): String = IconResolver.describe(this, "$title, $icon")
        }

        data class SelectionItem<T : Enum<T>>(
            val title: StateMarker,
            val icon: BoundaryBase? = null,
            val enumValue: Enum<T>? = null,
            val tag: Any? = null,
        ) : SelectableItemView() {
            override fun toString(): String = IconResolver.describe(this, "$title, $icon")
        }

        data class Switch(
            val title: StateMarker,
            val isChecked: Boolean = false,
        ) : SelectableItemView() {
            override fun toString(): String = IconResolver.describe(this, title.toString())
        }
    }

    sealed class InfoItemView : ItemView() {
        data class InfoIcon(
            val value: BoundaryBase,
            val resetTint: Boolean = false,
        ) : InfoItemView() {
            override fun toString(): String = IconResolver.describe(this, value.toString())
        }
        data class InfoAmount(val value: Amount) : InfoItemView() {
            override fun toString(): String = IconResolver.describe(this, value.toString())
        }
        data class InfoAdditionalAmount(
            val saleAmount: Amount,
            val additionalAmount: Amount,
        ) : InfoItemView() {
            override fun toString(): String = IconResolver.describe(this, "$saleAmount $additionalAmount")
        }
        data class InfoText(
            val value: StateMarker,
            val style: Style,
        ) : InfoItemView() {
            enum class Style { PRIMARY, SECONDARY, TITLE }

            override fun toString(): String = IconResolver.describe(this, "$value, $style")
        }
        /**
         * The only item without a toString override, so it keeps the data class default that lists
         * every scheme.
         */
        data class InfoPaymentSchemes(
            val schemes: Set<CardScheme>,
        ) : InfoItemView()
    }

    sealed class SummaryItemView : ItemView() {

        data class Description(
            val title: StateMarker,
            val information: StateMarker,
        ) : SummaryItemView() {
            override fun toString(): String = IconResolver.describe(this, "$title, $information")
        }

        data class PaymentStatus(
            val amount: Amount,
            val statusLabel: StatusLabel? = null,
            val conversion: Amount? = null,
        ) : SummaryItemView() {
            /**
             * A null conversion prints as "conversion(null)", not as an empty value.
             */
            override fun toString(): String = IconResolver.describe(this, "$amount, $statusLabel, conversion($conversion)")

            data class StatusLabel(
                val status: AuthorizationResult,
                val title: StateMarker,
            )
        }

        data class PaymentDetails(
            val title: StateMarker,
            val scheme: CardScheme,
            val maskedAccountNumber: String,
        ) : SummaryItemView() {
            /**
             * maskedAccountNumber is printed as given, so it must already be masked when the item
             * is built.
             */
            override fun toString(): String = IconResolver.describe(this, "$title, $scheme, $maskedAccountNumber")
        }

        data class PaymentDate(
            val title: StateMarker,
            val dateTimestamp: Long,
        ) : SummaryItemView() {
            /**
             * dateTimestamp is printed as the raw number, not as a formatted date.
             */
            override fun toString(): String = IconResolver.describe(this, "$title, $dateTimestamp")
        }

        data class TipInfo(
            val originalAmount: Amount,
            val tipAmount: Amount,
            val taxAmount: Amount? = null,
        ) : SummaryItemView() {
            /**
             * taxAmount is not in the description, so two items that differ only in tax print the
             * same.
             */
            override fun toString(): String = IconResolver.describe(this, "$originalAmount, $tipAmount")
        }

        data class AdditionalAmount(
            val textLabel: StateMarker? = null,
            val timestampLabel: Long? = null,
            val amount: Amount,
            val signed: Boolean = true,
            val info: StateMarker? = null,
        ) : SummaryItemView() {
            init {
                // Exactly one of textLabel and info must be set. Both null or both set throws
                // IllegalArgumentException at construction. timestampLabel is not part of this
                // check.
                require((textLabel == null) != (info == null)) {
                    "either textLabel or info (but not both) must have a value"
                }
            }

            override fun toString(): String = IconResolver.describe(this, "$textLabel, $timestampLabel, $amount, $signed, $info")
        }
    }

    data class FormInputField(
        val label: StateMarker,
        val validationType: ValidationType,
        val icon: BoundaryBase?,
    ) : ItemView() {
        /**
         * FREE marks a field with no input rule.
         */
        enum class ValidationType { NOT_EMPTY, EMAIL, FREE }
    }
}
