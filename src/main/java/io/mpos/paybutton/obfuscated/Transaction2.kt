package io.mpos.paybutton.obfuscated

import java.math.BigDecimal

data class Transaction2(
    val id: String,
    val status: TransactionStatus2,
    val errorMessage: String?,
    val type: TransactionType2,
    val paymentDetailsScheme: CardScheme?,
    val amount: Amount,
    val cashbackAmount: Amount?,
    val balance: Amount?,
    val convertedAmount: Amount?,
    val maskedAccountNumber: String?,
    val refundStatus: RefundStatus?,
    val isCaptured: Boolean,
    val subject: String?,
    val createdTimestamp: Long,
    val linkedTransactions: List<LinkedTransaction>,
    val workflowType: WorkflowType,
    val verificationResults: VerificationResults?,
    val transactionMode: TransactionMode2,
    val tipAdjustStatus: TipAdjustStatus2,
    val isPartiallyAuthorized: Boolean,
    val tipAmount: BigDecimal?,
    val isSignatureRequired: Boolean,
    val taxAmount: BigDecimal?,
    val isBalanceInquiry: Boolean
) {
    companion object {
        /**
         * Scheme groups used to treat related variants, such as common debit, as one card family.
         */
        val visaCards = listOf(
            CardScheme.VISA,
            CardScheme.VISA_COMMON_DEBIT,
            CardScheme.VALUE_LINK,
            CardScheme.VISA_ELECTRON,
            CardScheme.VISA_INTERLINK
        )
        val mastercardCards = listOf(
            CardScheme.MASTERCARD,
            CardScheme.MASTERCARD_COMMON_DEBIT
        )
        val amexCards = listOf(
            CardScheme.AMERICAN_EXPRESS,
            CardScheme.AMEX_COMMON_DEBIT
        )
        val discoverCards = listOf(
            CardScheme.DISCOVER,
            CardScheme.DISCOVER_COMMON_DEBIT
        )
        val dinersCards = listOf(
            CardScheme.DINERS
        )
        val jcbCards = listOf(
            CardScheme.JCB
        )
        val meezaCards = listOf(
            CardScheme.MEEZA
        )
    }

    /**
     * Calculates the net amount from the amount and the linked transactions
     * with status Approved or Accepted.
     */
    fun calculateNetAmount(): BigDecimal {
        // Approved or accepted linked transactions count toward the net amount; REFUND entries are
        // subtracted, any other type is added, and every other status contributes zero.
        val adjustments = linkedTransactions.map { linkedTransaction ->
            when (linkedTransaction.status) {
                TransactionStatus2.APPROVED, TransactionStatus2.ACCEPTED -> {
                    when (linkedTransaction.type) {
                        // Only the numeric value is used, so currencies of linked transactions are
                        // not compared.
                        TransactionType2.REFUND -> linkedTransaction.amount.value.negate()
                        else -> linkedTransaction.amount.value
                    }
                }
                else -> BigDecimal.ZERO // Ignore other transaction statuses
            }
        }
        // reduce throws on an empty list, hence the guard; with links, e.g. 100.00 and an approved
        // REFUND of 20.00, the result is 80.00.
        return if (adjustments.isNotEmpty())    {
            amount.value.add(adjustments.reduce { acc, value -> acc + value })
        } else {
            amount.value // If there are no linked transactions, return the original amount
        }
    }

    /**
     * Written by hand so the label reads "Transaction" rather than the class name.
     */
    override fun toString(): String =
        "Transaction(id=$id, status=$status, errorMessage=$errorMessage, type=$type" +
            ", paymentDetailsScheme=$paymentDetailsScheme, amount=$amount, cashbackAmount=$cashbackAmount" +
            ", balance=$balance, convertedAmount=$convertedAmount, maskedAccountNumber=$maskedAccountNumber" +
            ", refundStatus=$refundStatus, isCaptured=$isCaptured, subject=$subject" +
            ", createdTimestamp=$createdTimestamp, linkedTransactions=$linkedTransactions" +
            ", workflowType=$workflowType, verificationResults=$verificationResults" +
            ", transactionMode=$transactionMode, tipAdjustStatus=$tipAdjustStatus" +
            ", isPartiallyAuthorized=$isPartiallyAuthorized, tipAmount=$tipAmount" +
            ", isSignatureRequired=$isSignatureRequired, taxAmount=$taxAmount" +
            ", isBalanceInquiry=$isBalanceInquiry)"
}
