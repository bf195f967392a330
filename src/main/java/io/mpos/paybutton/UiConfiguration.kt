/*
 * Holds the options for a payment UI as an immutable data class whose constructor defaults match
 * the defaults of its nested Builder, except for terminalParameters. Callers either use the
 * constructor with named arguments or chain Builder setters and finish with build(), which passes
 * all thirteen values to the constructor by position. The nested enums are the allowed values for
 * each option. PaymentOption also sorts its values into wallet and non-wallet options and maps
 * wallet options to a SupportedWalletScheme.
 */
package io.mpos.paybutton

import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.paybutton.obfuscated.SupportedWalletScheme
import io.mpos.paybutton.obfuscated.UnsupportedSchemeException
import io.mpos.transactions.Transaction
import io.mpos.transactions.receipts.PrintLayout

/**
 * UI options
 */
data class UiConfiguration(
    val paymentOptions: Set<PaymentOption> = setOf(PaymentOption.CARD),
    val signatureCapture: SignatureCapture = SignatureCapture.ON_SCREEN,
    val resultDisplayBehavior: ResultDisplayBehavior = ResultDisplayBehavior.DISPLAY_INDEFINITELY,
    val accessibilityModeOption: AccessibilityModeOption = AccessibilityModeOption.OPTION_HIDDEN,
    val summaryFeatures: Set<SummaryFeature> = emptySet(),
    val automaticPrintingOption: AutomaticPrintingOption = AutomaticPrintingOption.DISABLED,
    @Deprecated(
        message =
        """
        Dynamically changing accessory parameters will not be supported in the future. 
        Please use io.mpos.paybutton.MposUi.Companion.create(io.mpos.provider.ProviderMode, java.lang.String, java.lang.String, io.mpos.accessories.parameters.AccessoryParameters) to specify accessory parameters.
    """
    )
    val terminalParameters: AccessoryParameters? = null,
    val customMerchantReceipt: ((Transaction) -> PrintLayout?)? = null,
    val customCustomerReceipt: ((Transaction) -> PrintLayout?)? = null,
    val warningDisplayOptions: WarningDisplayOptions = WarningDisplayOptions.SHOW_BATTERY_WARNING_ONCE,
    val cornerRadius: CornerRadius = CornerRadius.ROUND,
    val colorScheme: ColorScheme = ColorScheme(),
    val toolbarLogo: String? = null,
) {

    enum class PaymentOption {
        CARD, MOTO, EBT, PAY_BY_LINK, ALIPAY, WECHAT_PAY;

        /**
         * The when has no else branch, so adding a PaymentOption constant fails to compile until
         * it is put on one side or the other. Only ALIPAY and WECHAT_PAY yield true.
         */
        internal val isWalletPaymentOption: Boolean
            get() = when(this) {
                EBT, CARD, MOTO, PAY_BY_LINK -> false
                ALIPAY, WECHAT_PAY -> true
            }

        /**
         * Only ALIPAY and WECHAT_PAY map to a scheme, each to the scheme of the same name. Any
         * other option throws UnsupportedSchemeException, so callers should check
         * isWalletPaymentOption first. For example, CARD throws, while WECHAT_PAY returns
         * SupportedWalletScheme.WECHAT_PAY.
         */
        internal fun toSupportedWalletScheme(): SupportedWalletScheme {
            return when(this) {
                ALIPAY -> SupportedWalletScheme.ALIPAY
                WECHAT_PAY -> SupportedWalletScheme.WECHAT_PAY
                EBT, CARD, MOTO, PAY_BY_LINK -> throw UnsupportedSchemeException("Cant map $this to wallet payment SupportedScheme")
            }
        }
    }

    enum class SignatureCapture {
        ON_SCREEN, ON_RECEIPT, NONE
    }

    enum class ResultDisplayBehavior {
        DISPLAY_INDEFINITELY, SKIP_SUMMARY_SCREEN
    }

    enum class SummaryFeature {
        CAPTURE_TRANSACTION,
        PRINT_CUSTOMER_RECEIPT,
        PRINT_MERCHANT_RECEIPT,
        REFUND_TRANSACTION,
        SEND_RECEIPT_VIA_EMAIL,
        /**
         * The suppression silences the IDE inspection about adding a replacement, and replaceWith
         * is an empty expression. Code that still lists SHOW_TOTAL_PREAUTHORIZED in
         * summaryFeatures compiles, but with a deprecation warning.
         */
        @Suppress("DeprecatedCallableAddReplaceWith")
        @Deprecated(
            "SHOW_TOTAL_PREAUTHORIZED flag will be removed on version 2.112.0. The behavior it supported is now default.",
            replaceWith = ReplaceWith("")
        )
        SHOW_TOTAL_PREAUTHORIZED,
        RETRY_TRANSACTION,
        PAY_BY_LINK,
        ADJUST_TIP,
        INCREMENT_TRANSACTION
    }

    enum class AutomaticPrintingOption {
        DISABLED, CUSTOMER_RECEIPT, MERCHANT_RECEIPT
    }

    enum class AlternativePaymentOption {
        GENERATE_QR_CODE, SCAN_QR_CODE
    }

    enum class AccessibilityModeOption {
        OPTION_HIDDEN, OPTION_VISIBLE
    }

    enum class WarningDisplayOptions {
        SHOW_BATTERY_WARNING_ONCE,
        SHOW_BATTERY_WARNING_ALWAYS
    }

    /**
     * Each constant carries a fixed Int in value: SQUARE is 0, ROUNDED is 4 and ROUND is 24.
     * Because ROUND is the default in both the constructor and the Builder, value is 24 unless
     * another radius is chosen.
     */
    enum class CornerRadius(val value: Int) {
        SQUARE(0),
        ROUNDED(4),
        ROUND(24)
    }

    /**
     * All four colors are nullable Longs that default to null. A plain ColorScheme(), as used by
     * both defaults, therefore sets no color at all. Data class equality compares the four values,
     * so two schemes with the same colors are equal.
     */
    data class ColorScheme(
        val colorPrimary: Long? = null,
        val colorOnPrimary: Long? = null,
        val colorSurface: Long? = null,
        val colorOnSurface: Long? = null
    )

    /**
     * Each setter overwrites its field and returns this same builder, so the last call for an
     * option wins. The setters check nothing; for example, an empty paymentOptions set is
     * accepted. build() may be called more than once. Each call creates a new UiConfiguration that
     * holds the builder's current references, including the same Set and lambda objects.
     */
    class Builder() {
        private var paymentOptions = setOf(PaymentOption.CARD)
        private var signatureCapture: SignatureCapture = SignatureCapture.ON_SCREEN
        private var resultDisplayBehavior: ResultDisplayBehavior =
            ResultDisplayBehavior.DISPLAY_INDEFINITELY
        private var accessibilityModeOption =
            AccessibilityModeOption.OPTION_HIDDEN
        private var summaryFeatures: Set<SummaryFeature> = emptySet()
        private var automaticPrintingOption: AutomaticPrintingOption = AutomaticPrintingOption.DISABLED
        /**
         * Unlike the constructor default of null, the Builder starts with mocked accessory
         * parameters of family MOCK. Its setter also takes only non-null values, so every
         * configuration from build() has non-null terminalParameters.
         */
        private var terminalParameters: AccessoryParameters =
            AccessoryParameters.Builder(AccessoryFamily.MOCK).mocked().build()
        /**
         * Null means no custom receipt callback is set. The callback itself may return null for a
         * given Transaction, since its result type is PrintLayout?.
         */
        private var customMerchantReceipt: ((Transaction) -> PrintLayout?)? = null
        private var customCustomerReceipt: ((Transaction) -> PrintLayout?)? = null
        private var warningDisplayOptions: WarningDisplayOptions =
            WarningDisplayOptions.SHOW_BATTERY_WARNING_ONCE
        private var cornerRadius: CornerRadius = CornerRadius.ROUND
        private var colorScheme: ColorScheme =
            ColorScheme()
        private var toolbarLogo: String? = null

        /**
         * The set is stored as passed, not copied. A caller that later mutates a MutableSet it
         * handed in changes what this builder and any configuration built from it hold.
         */
        fun paymentOptions(paymentOptions: Set<PaymentOption>): Builder {
            this.paymentOptions = paymentOptions
            return this
        }

        fun signatureCapture(signatureCapture: SignatureCapture): Builder {
            this.signatureCapture = signatureCapture
            return this
        }

        fun resultDisplayBehavior(resultDisplayBehavior: ResultDisplayBehavior): Builder {
            this.resultDisplayBehavior = resultDisplayBehavior
            return this
        }

        fun accessibilityModeOption(accessibilityModeOption: AccessibilityModeOption): Builder {
            this.accessibilityModeOption = accessibilityModeOption
            return this
        }

        fun summaryFeatures(summaryFeatures: Set<SummaryFeature>): Builder {
            this.summaryFeatures = summaryFeatures
            return this
        }

        fun automaticPrintingOption(automaticPrintingOption: AutomaticPrintingOption): Builder {
            this.automaticPrintingOption = automaticPrintingOption
            return this
        }

        @Deprecated(
            message =
            """
            Dynamically changing accessory parameters will not be supported in the future. 
            Please use io.mpos.paybutton.MposUi.Companion.create(io.mpos.provider.ProviderMode, java.lang.String, java.lang.String, io.mpos.accessories.parameters.AccessoryParameters) to specify accessory parameters.
        """
        )
        fun terminalParameters(terminalParameters: AccessoryParameters): Builder {
            this.terminalParameters = terminalParameters
            return this
        }

        fun customMerchantReceipt(customMerchantReceipt: ((Transaction) -> PrintLayout?)?): Builder {
            this.customMerchantReceipt = customMerchantReceipt
            return this
        }

        fun customCustomerReceipt(customCustomerReceipt: ((Transaction) -> PrintLayout?)?): Builder {
            this.customCustomerReceipt = customCustomerReceipt
            return this
        }

        /**
         * The parameter is named notificationOptions, but it sets the warningDisplayOptions field.
         */
        fun warningDisplayOptions(notificationOptions: WarningDisplayOptions): Builder {
            this.warningDisplayOptions = notificationOptions
            return this
        }

        fun cornerRadius(cornerRadius: CornerRadius): Builder {
            this.cornerRadius = cornerRadius
            return this
        }

        fun colorScheme(colorScheme: ColorScheme): Builder {
            this.colorScheme = colorScheme
            return this
        }

        /**
         * Passing null clears any logo set earlier, which returns toolbarLogo to its default.
         */
        fun toolbarLogo(toolbarLogo: String?): Builder {
            this.toolbarLogo = toolbarLogo
            return this
        }

        /**
         * The arguments are positional, so they must stay in the constructor's order.
         * customMerchantReceipt and customCustomerReceipt have the same type, and so do
         * summaryFeatures and paymentOptions in erasure terms. Reordering those constructor
         * parameters would silently swap values here instead of failing to compile.
         */
        fun build(): UiConfiguration {
            return UiConfiguration(
                paymentOptions,
                signatureCapture,
                resultDisplayBehavior,
                accessibilityModeOption,
                summaryFeatures,
                automaticPrintingOption,
                terminalParameters,
                customMerchantReceipt,
                customCustomerReceipt,
                warningDisplayOptions,
                cornerRadius,
                colorScheme,
                toolbarLogo,
            )
        }
    }
}
