/*
 * Holds stateless helpers for transaction processing. One decides whether a payment event allows
 * the tip control. One strips tipping steps from process parameters. One recognises A920-family
 * device models.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactionprovider.processparameters.steps.ProcessStepParametersType

internal object TransactionUtils {
    /**
     * A utility method to determine whether a payment event allows the Tip Control to be displayed
     *
     * @return Boolean
     */
    fun PaymentEvent.isTipAction(): Boolean {
        // Each step type is classed here as allowing tips or not; any other event does not.
        return when (this) {
            is PreTransactionWarning,
            is ScanCodeState,
            is WaitingPaymentOptionSelection,
            is CheckingCapabilityEnabled,
            is OperationNotSupported,
            is GeneratingQrCodeState,
            is ConfirmationState,
            is WaitingForPermissions -> true
            is Processing,
            is WaitingTipInput,
            is TipAmountState,
            is WaitingAccountTypeSelection,
            is WaitingApplicationSelection,
            is WaitingCardTypeSelection,
            is WaitingConfirmation,
            is WaitingCustomerSignature,
            is WaitingDccSelection,
            is WaitingInputFieldEntry,
            is WaitingLanguageSelection,
            is WaitingMotoOrderTypeSelectionState,
            is Aborting,
            is WaitingMotoReviewConfirmation,
            is WaitingEbtReviewConfirmation,
            is WaitingForActivity,
            is StartingState -> false
            else -> false
        }
    }

    /**
     * Returns null both when there are no steps and when every step is tipping. Otherwise the
     * remaining steps are added to a new builder in their original order. For example, steps [A,
     * TIPPING, B] give parameters with A then B, and [TIPPING] gives null.
     */
    fun TransactionProcessParameters.withoutTippingSteps(): TransactionProcessParameters? {
        val steps = this.steps
            ?.filterNot {
                it.type == ProcessStepParametersType.TIPPING
            }
            ?: return null

        if (steps.isEmpty()) return null

        return steps
            .fold(TransactionProcessParameters.Builder()) { builder, item ->
                builder.addStep(item)
            }.build()
    }

    /**
     * The match is exact after locale-independent upper-casing, so "a920max" matches but "A920
     * PRO" and " A920" do not.
     */
    fun isA920Model (deviceModel : String) = (setOf("A920", "A920PRO", "A920MAX")).contains(deviceModel.uppercase())

}
