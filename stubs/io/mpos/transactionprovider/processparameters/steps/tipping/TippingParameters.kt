// Stand-in for the payment SDK's tipping step: how the shopper is asked for a tip before paying.
// Amounts are in the transaction's currency, percentages are of the transaction amount.
package io.mpos.transactionprovider.processparameters.steps.tipping

import io.mpos.transactionprovider.processparameters.steps.ProcessStepParameters
import io.mpos.transactionprovider.processparameters.steps.ProcessStepParametersType
import java.math.BigDecimal

sealed class TippingParameters(val isShowTotalAmountConfirmationScreen: Boolean) {

    /**
     * The shopper types an amount: the tip ([Normal]) or the new total ([Total]). [suggestedAmount]
     * is offered first; [maxTipPercentage] caps the tip as a percentage of the amount.
     */
    sealed class BasicTippingParameters(
        val suggestedAmount: BigDecimal?,
        val maxTipPercentage: BigDecimal?,
        showTotalAmountConfirmationScreen: Boolean,
    ) : TippingParameters(showTotalAmountConfirmationScreen) {
        class Normal @JvmOverloads constructor(
            suggestedAmount: BigDecimal? = null,
            maxTipPercentage: BigDecimal? = null,
            showTotalAmountConfirmationScreen: Boolean = false,
        ) : BasicTippingParameters(suggestedAmount, maxTipPercentage, showTotalAmountConfirmationScreen)

        class Total @JvmOverloads constructor(
            suggestedAmount: BigDecimal? = null,
            maxTipPercentage: BigDecimal? = null,
            showTotalAmountConfirmationScreen: Boolean = false,
        ) : BasicTippingParameters(suggestedAmount, maxTipPercentage, showTotalAmountConfirmationScreen)
    }

    /** Three percentages to choose from, or a custom amount as [customParameters] describe. */
    class PercentageChoice @JvmOverloads constructor(
        val percentage1: BigDecimal,
        val percentage2: BigDecimal,
        val percentage3: BigDecimal,
        val customParameters: BasicTippingParameters = BasicTippingParameters.Normal(),
        showTotalAmountConfirmationScreen: Boolean = false,
    ) : TippingParameters(showTotalAmountConfirmationScreen)

    /** A tip of [fixedPercentage] of the amount, not asked for. */
    class Fixed(val fixedPercentage: BigDecimal) : TippingParameters(false)
}

/** The tipping step of a transaction process. */
class TippingProcessStepParameters(val parameters: TippingParameters) : ProcessStepParameters {
    override val type: ProcessStepParametersType get() = ProcessStepParametersType.TIPPING
    override fun toString(): String = "TippingProcessStepParameters(${parameters.javaClass.simpleName})"
}
