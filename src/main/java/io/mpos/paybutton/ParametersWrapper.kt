/*
 * Wraps a TransactionParameters together with optional process, account, deferred-auth and offline
 * settings. At construction it derives read-only display values from the transaction parameters: a
 * total amount that includes cashback, a separate cashback amount, the referenced transaction ID,
 * the workflow mapped by name, the scheme, and an EBT balance-inquiry flag. Equality checks only
 * the transaction and process parameters, while the hash also mixes in several derived values.
 */
package io.mpos.paybutton

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.WorkflowType
import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.transactionprovider.processparameters.TransactionProcessParameters
import io.mpos.transactions.account.AccountParameters
import io.mpos.transactions.parameters.EbtWorkflowConfiguration
import io.mpos.transactions.parameters.TransactionParameters
import io.mpos.transactions.parameters.WorkflowConfiguration

import java.math.BigDecimal

/**
 * Wrapper class around [TransactionProcessParameters] and [TransactionParameters] containing important getter methods for presenting information about the pending
 * transaction.
 *
 * @param offlineTransactionConfiguration Offline transaction configuration, if specified.
 */
data class ParametersWrapper internal constructor(
    val transactionParameters : TransactionParameters,
    val processParameters : TransactionProcessParameters? = null,
    val accountParameters : AccountParameters? = null,
    val deferredAuthTransaction : Boolean = false,
    val offlineTransactionConfiguration : OfflineTransactionConfiguration? = null
) {

    /**
     * Null whenever the base amount is null, even if cashback is set; otherwise cashback is added,
     * so 10.00 with 2.50 cashback becomes 12.50 in the same currency.
     */
    val amount : Amount? = transactionParameters.amount?.let { amount ->
        val cashbackAmount = transactionParameters.cashbackAmount ?: BigDecimal.ZERO
        val convertedAmount = amount + cashbackAmount
        Amount(convertedAmount, transactionParameters.currency.toString())
    }

    val cashbackAmount : Amount? = transactionParameters.cashbackAmount?.let { Amount(it, transactionParameters.currency.toString()) }

    val transactionId : String? = transactionParameters.referencedTransactionIdentifier

    /**
     * Enum valueOf throws IllegalArgumentException if the workflow's name has no WorkflowType
     * constant of the same name, which makes construction fail.
     */
    val workflow = WorkflowType.valueOf(transactionParameters.workflow.name)

    val workflowConfiguration : WorkflowConfiguration? = transactionParameters.workflowConfiguration

    val type = transactionParameters.parametersType

    /**
     * Falls back to UNKNOWN when no scheme is set, so this value is never null.
     */
    val scheme = transactionParameters.scheme ?: PaymentDetailsScheme.UNKNOWN

    /**
     * False both when no workflow configuration exists and when it is not an EBT configuration.
     */
    val isBalanceInquiry : Boolean = (transactionParameters.workflowConfiguration as? EbtWorkflowConfiguration)?.isBalanceInquiry ?: false

    /** Compares two instances.
     *  @return True, if the transaction parameters and process parameters are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Replaces the generated data-class equality, so account parameters, the deferred-auth
        // flag and the offline configuration never affect the result.
        if (other is ParametersWrapper) {
            if (transactionParameters == other.transactionParameters &&
                processParameters == other.processParameters) {
                return true
            }
        }

        return false
    }

    /** Hash code over the parameters, amount, transaction ID and workflow. */
    override fun hashCode(): Int {
        // Combines fields with the usual multiply-by-31 step, and null fields contribute 0.
        var result = transactionParameters.hashCode()
        result = 31 * result + (processParameters?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + workflow.hashCode()

        return result
    }

    /**
     * Prints only constructor values, not the derived amount, workflow or scheme.
     */
    override fun toString(): String {
        return "ParametersWrapper\n" +
                "            transactionParameters: $transactionParameters\n" +
                "            processParameters: $processParameters\n" +
                "            accountParameters: $accountParameters\n" +
                "            deferredAuthTransaction: $deferredAuthTransaction\n" +
                "            offlineTransactionConfiguration: $offlineTransactionConfiguration"
    }
}
