/*
 * Turns an SDK Transaction into the flat Transaction2 value. toTransactionInfo reads the
 * transaction field by field and works out each output in turn: status, localized failure text,
 * displayed amount, balance, DCC amount, linked refunds and incremental authorizations, workflow,
 * verification results, tip, tax and the balance-check flag. It then hands them to the
 * Transaction2 constructor by position. The enum mappers toStatusCategory and toTransactionKind
 * are used both for the main transaction and for each linked transaction. A separate extension
 * function picks which identifier a receipt refers to.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.platform.LocalizationToolbox
import io.mpos.shared.paymentdetails.DefaultPaymentDetails
import io.mpos.shared.processors.payworks.services.response.dto.serialization.CurrencySerializer
import io.mpos.shared.transactions.DefaultTransaction
import io.mpos.transactions.DccStatus
import io.mpos.transactions.RefundDetailsStatus
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionMode
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionTypeDetailsCode
import io.mpos.transactions.TransactionVerificationResult
import io.mpos.transactions.TransactionWorkflowType
import java.math.BigDecimal

object TransactionInfoMapper {
    /**
     * Each output value is computed in its own local and none depends on the order of the others,
     * except that information2 is derived from information. Nullable inputs such as
     * paymentDetails, refundDetails, details and taxDetails are mostly safe-called and given
     * defaults. giftCardDetails and incrementalAuthorizationDetails are dereferenced directly on
     * some paths.
     */
    @JvmStatic
    fun toTransactionInfo(
        transaction: Transaction,
        localizationToolbox: LocalizationToolbox
    ): Transaction2 {
        val identifier = transaction.identifier
        val status = toStatusCategory(transaction.status)
        // Localized failure text is looked up only for DECLINED or ERROR transactions; every other
        // status yields null information.
        val information  = if (transaction.status == TransactionStatus.DECLINED ||
            transaction.status == TransactionStatus.ERROR) {
            // A transaction without status details is looked up as if its code were
            // INITIALIZED_LOCALLY.
            val code = transaction.statusDetails?.code ?: TransactionStatusDetailsCodes.INITIALIZED_LOCALLY
            // The type is converted by its name through valueOf, which throws
            // IllegalArgumentException if the name has no matching TransactionType constant.
            val type = transaction.type?.let { TransactionType.valueOf(it.toString()) } ?: TransactionType.UNKNOWN
            // The workflow is only readable on DefaultTransaction; any other Transaction
            // implementation is looked up with UNKNOWN.
            val workflow = (transaction as? DefaultTransaction)?.workflow ?: TransactionWorkflowType.UNKNOWN
            localizationToolbox.getInformation(code, type, workflow, transaction.verificationResults)
        } else {
            null
        }
        // The generic decline message carries no extra information, so it is dropped
        val information2 = if (information == null || information == localizationToolbox.getInformation(TransactionStatusDetailsCodes.DECLINED_CARD_OR_TERMINAL_DECLINED, null, null, null)) {
            // The match is by equality with the text returned for the generic decline code when
            // looked up with no type, workflow or verification results.
            null
        } else {
            information
        }

        // A transaction with no type is reported as UNKNOWN rather than null.
        val kind = transaction.type?.let { toTransactionKind(it) } ?: TransactionType2.UNKNOWN
        // schemeCategory stays null when there are no payment details or no scheme. Otherwise the
        // when maps each scheme one to one by name.
        val schemeCategory = transaction.paymentDetails?.scheme?.let { paymentDetailsScheme ->
            when (paymentDetailsScheme) {
                PaymentDetailsScheme.UNKNOWN -> CardScheme.UNKNOWN
                PaymentDetailsScheme.AMERICAN_EXPRESS -> CardScheme.AMERICAN_EXPRESS
                PaymentDetailsScheme.AMEX_COMMON_DEBIT -> CardScheme.AMEX_COMMON_DEBIT
                PaymentDetailsScheme.DINERS -> CardScheme.DINERS
                PaymentDetailsScheme.DISCOVER -> CardScheme.DISCOVER
                PaymentDetailsScheme.JCB -> CardScheme.JCB
                PaymentDetailsScheme.MAESTRO -> CardScheme.MAESTRO
                PaymentDetailsScheme.MASTERCARD -> CardScheme.MASTERCARD
                PaymentDetailsScheme.UNION_PAY -> CardScheme.UNION_PAY
                PaymentDetailsScheme.UNION_PAY_COMMON_DEBIT -> CardScheme.UNION_PAY_COMMON_DEBIT
                PaymentDetailsScheme.VISA -> CardScheme.VISA
                PaymentDetailsScheme.VISA_ELECTRON -> CardScheme.VISA_ELECTRON
                PaymentDetailsScheme.VISA_INTERLINK -> CardScheme.VISA_INTERLINK
                PaymentDetailsScheme.DISCOVER_COMMON_DEBIT -> CardScheme.DISCOVER_COMMON_DEBIT
                PaymentDetailsScheme.MASTERCARD_COMMON_DEBIT -> CardScheme.MASTERCARD_COMMON_DEBIT
                PaymentDetailsScheme.VISA_COMMON_DEBIT -> CardScheme.VISA_COMMON_DEBIT
                PaymentDetailsScheme.GH_LINK -> CardScheme.GH_LINK
                PaymentDetailsScheme.ALIPAY -> CardScheme.ALIPAY
                PaymentDetailsScheme.CYBERSOURCE_TOKEN -> CardScheme.CYBERSOURCE_TOKEN
                PaymentDetailsScheme.VALUE_LINK -> CardScheme.VALUE_LINK
                PaymentDetailsScheme.CARTES_BANCAIRES -> CardScheme.CARTES_BANCAIRES
                // Two source schemes, WECHAT_PAY and WECHAT, collapse into the single
                // CardScheme.WECHAT_PAY.
                PaymentDetailsScheme.WECHAT_PAY, PaymentDetailsScheme.WECHAT -> CardScheme.WECHAT_PAY
                PaymentDetailsScheme.INTERAC -> CardScheme.INTERAC
                PaymentDetailsScheme.EBT -> CardScheme.EBT
                PaymentDetailsScheme.MEEZA -> CardScheme.MEEZA
            }
        }
        // Failed balance inquiries and cashouts report a zero amount
        val amount = if ((transaction.type == TransactionType.BALANCE_INQUIRY || transaction.type == TransactionType.CASHOUT)
            && transaction.status.isFinalAndNotApprovedOrAccepted) {
            // For example, a declined cashout of 50.00 is reported as 0 in the transaction's own
            // currency, so a failed operation shows no money moved.
            Amount(BigDecimal.ZERO, CurrencySerializer.getInstance().serialize(transaction.currency))
        } else if (transaction.type == TransactionType.BALANCE_INQUIRY) {
            // A successful balance inquiry shows the gift card's current balance instead of the
            // transaction amount. Its currency is written with toString, not with the
            // CurrencySerializer used by the other branches.
            Amount(transaction.giftCardDetails.currentBalance, transaction.giftCardDetails.currency.toString())
        } else if (transaction.type == TransactionType.CHARGE && transaction.details != null) {
            // For a charge the shown amount includes cashback. For example, 20.00 with 5.00
            // cashback gives 25.00; with no cashback the amount is unchanged.
            val cashback = transaction.details.cashbackAmount ?: BigDecimal.ZERO
            val totalAmount = transaction.amount.add(cashback)
            Amount(totalAmount, CurrencySerializer.getInstance().serialize(transaction.currency))
        } else {
            Amount(transaction.amount, CurrencySerializer.getInstance().serialize(transaction.currency))
        }
        // Cashback is also exposed on its own, and is null when details or the cashback amount are
        // missing.
        val cashbackAmount = transaction.details?.cashbackAmount?.let { Amount(it, CurrencySerializer.getInstance().serialize(transaction.currency)) }
        val giftCardAmount = transaction.giftCardDetails
        val ebtDetails = transaction.ebtDetails
        // Despite its name, isEbt holds the workflow type from DefaultPaymentDetails, or null for
        // other payment-detail implementations.
        val isEbt = (transaction.paymentDetails as? DefaultPaymentDetails)?.workflowType
        // EBT transactions take their available balance from ebtDetails and all others from
        // giftCardDetails. Either way the result is null unless both the balance and its currency
        // are present.
        val avlBalanceAmount = if(isEbt == TransactionWorkflowType.EBT) {
            if (ebtDetails != null && ebtDetails.currentBalance != null && ebtDetails.currency != null) {
                Amount(ebtDetails.currentBalance, CurrencySerializer.getInstance().serialize(ebtDetails.currency))
            } else {
                null
            }
        } else {
            if (giftCardAmount != null && giftCardAmount.currentBalance != null && giftCardAmount.currency != null) {
                Amount(giftCardAmount.currentBalance, CurrencySerializer.getInstance().serialize(giftCardAmount.currency))
            } else {
                null
            }
        }
        val dcc = transaction.dccDetails
        // The converted amount is shown only when DCC was applied. A null dccDetails gives a null
        // status, which is not APPLIED, so dccAmount is null. In the else branch dcc is therefore
        // non-null.
        val dccAmount = if (dcc?.status !== DccStatus.APPLIED) {
            null
        } else {
            Amount(dcc.convertedAmount, dcc.convertedCurrency.toString())
        }
        val maskedAccountNumber = transaction.paymentDetails?.maskedAccountNumber
        // refundStatus is null when there are no refund details or no status; otherwise each
        // status maps one to one by name.
        val refundStatus = transaction.refundDetails?.status?.let { refundDetailsStatus ->
            when (refundDetailsStatus) {
                RefundDetailsStatus.UNKNOWN -> RefundStatus.UNKNOWN
                RefundDetailsStatus.NON_REFUNDABLE -> RefundStatus.NON_REFUNDABLE
                RefundDetailsStatus.REFUNDABLE_PARTIAL_AND_FULL -> RefundStatus.REFUNDABLE_PARTIAL_AND_FULL
                RefundDetailsStatus.REFUNDABLE_FULL_ONLY -> RefundStatus.REFUNDABLE_FULL_ONLY
                RefundDetailsStatus.REFUNDED -> RefundStatus.REFUNDED
            }
        }
        val isCaptured = transaction.isCaptured
        val subject = transaction.subject
        val createdTimestamp = transaction.createdTimestamp
        // Refunds keep their own details code. A missing refund list becomes an empty one, so no
        // linked refunds are added.
        val linkedTransactionsRefunds =
            (transaction.refundDetails?.refundTransactions ?: emptyList()).map { refundTransaction ->
                LinkedTransaction(
                    refundTransaction.type?.let { toTransactionKind(it) } ?: TransactionType2.UNKNOWN,
                    toStatusCategory(refundTransaction.status),
                    refundTransaction.code,
                    Amount(refundTransaction.amount, refundTransaction.currency.toString()),
                    refundTransaction.createdTimestamp
                )
            }

        // Incremental authorizations are all tagged with the INCREMENTAL_AUTHORIZATION code
        // instead of a code of their own. A null transaction list contributes nothing.
        val linkedTransactionsIncrementalAuthorizations = (transaction.incrementalAuthorizationDetails.incrementalAuthorizationTransactions ?: emptyList()).map {
            it -> LinkedTransaction(
                it.type?.let { toTransactionKind(it)} ?: TransactionType2.UNKNOWN,
                toStatusCategory(it.status),
                TransactionTypeDetailsCode.INCREMENTAL_AUTHORIZATION,
                Amount(it.amount, it.currency.toString()),
                it.createdTimestamp
            )
        }
        // Refunds and incremental authorizations are merged into one list, and their final order
        // is whatever PriorityComparator defines.
        val linkedTransactions = (linkedTransactionsRefunds + linkedTransactionsIncrementalAuthorizations).sortedWith(PriorityComparator())
        // Missing payment details, or ones that are not DefaultPaymentDetails, give
        // WorkflowType.UNKNOWN.
        val workflow = ((transaction.paymentDetails as? DefaultPaymentDetails)?.workflowType)?.let { transactionWorkflowType ->
            when (transactionWorkflowType) {
                TransactionWorkflowType.UNKNOWN -> WorkflowType.UNKNOWN
                TransactionWorkflowType.POS -> WorkflowType.POS
                TransactionWorkflowType.MOTO -> WorkflowType.MOTO
                TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD -> WorkflowType.ALTERNATIVE_PAYMENT_METHOD
                TransactionWorkflowType.GIFT_CARD -> WorkflowType.GIFT_CARD
                TransactionWorkflowType.PAY_BY_LINK -> WorkflowType.PAY_BY_LINK
                TransactionWorkflowType.EBT -> WorkflowType.EBT
            }
        } ?: WorkflowType.UNKNOWN
        // verificationResults is null when the transaction has none. Within a present result, each
        // missing AVS or CVV check becomes UNKNOWN.
        val verificationResults = transaction.verificationResults?.let { results ->
            VerificationResults(
                results.avsZipCodeResult?.let { toVerificationOutcome(it) } ?: VerificationOutcome.UNKNOWN,
                results.avsStreetResult?.let { toVerificationOutcome(it) } ?: VerificationOutcome.UNKNOWN,
                results.cvvResult?.let { toVerificationOutcome(it) } ?: VerificationOutcome.UNKNOWN
            )
        }
        val mode = when(transaction.mode) {
            TransactionMode.ONLINE -> TransactionMode2.ONLINE
            TransactionMode.OFFLINE -> TransactionMode2.OFFLINE
        }
        // A missing tip status defaults to NOT_ADJUSTABLE, not UNKNOWN.
        val tipAdjustStatus2 = transaction.details?.tipAdjustStatus?.let { tipAdjustStatus ->
            when (tipAdjustStatus) {
                TipAdjustStatus.UNKNOWN -> TipAdjustStatus2.UNKNOWN
                TipAdjustStatus.ADJUSTABLE -> TipAdjustStatus2.ADJUSTABLE
                TipAdjustStatus.NOT_ADJUSTABLE -> TipAdjustStatus2.NOT_ADJUSTABLE
                TipAdjustStatus.ADJUSTED -> TipAdjustStatus2.ADJUSTED
            }
        } ?: TipAdjustStatus2.NOT_ADJUSTABLE
        // This is true only when an APPROVED transaction carries the APPROVED_PARTIALLY details
        // code.
        val adjustWasPartial = (transaction.status == TransactionStatus.APPROVED &&
                transaction.statusDetails?.code == TransactionStatusDetailsCodes.APPROVED_PARTIALLY)
        val includedTipAmount = transaction.details?.includedTipAmount
        // Without a merchant receipt, no signature line is requested.
        val isSignatureLineRequired = transaction.merchantReceipt?.isSignatureLineRequired ?: false
        val includedTaxAmount = transaction.taxDetails?.includedTaxAmount
        val includedLocalTaxAmount = transaction.taxDetails?.includedLocalTaxAmount
        val includedNationalTaxAmount = transaction.taxDetails?.includedNationalTaxAmount
        // Only the tax parts that are present are added up, and the total is null when all three
        // are absent. For example, 1.50 local plus 0.25 national with no general tax gives 1.75.
        val totalTaxAmount = listOfNotNull(includedTaxAmount, includedLocalTaxAmount, includedNationalTaxAmount).reduceOrNull { acc: BigDecimal, bigDecimal: BigDecimal -> acc.add(bigDecimal) }

        // compareTo is used so that 0.00 counts as zero regardless of scale. A zero-amount EBT
        // payment is a balance check. Otherwise the flag is true whenever ebtDetails holds both a
        // balance and a currency, whatever the amount.
        val isBalanceCheck = if (transaction.amount != null && transaction.amount.compareTo(BigDecimal.ZERO) == 0 && (transaction.paymentDetails as? DefaultPaymentDetails)?.isEbt == true) {
            true
        } else {
            transaction.ebtDetails != null && transaction.ebtDetails?.currentBalance != null && transaction.ebtDetails?.currency != null
        }
        // The arguments are positional, so their order must match the Transaction2 constructor
        // parameter by parameter.
        return Transaction2(
            identifier, status, information2, kind, schemeCategory, amount, cashbackAmount, avlBalanceAmount, 
            dccAmount, maskedAccountNumber, refundStatus, isCaptured, 
            subject, createdTimestamp, linkedTransactions, workflow,
            verificationResults, mode, tipAdjustStatus2, adjustWasPartial,
            includedTipAmount, isSignatureLineRequired, totalTaxAmount, isBalanceCheck
        )
    }

    /**
     * Maps each verification result to the outcome of the same name; the exhaustive when forces an
     * update here if a new result is added.
     */
    @JvmStatic
    fun toVerificationOutcome(r: TransactionVerificationResult): VerificationOutcome {
        return when (r) {
            TransactionVerificationResult.UNKNOWN -> VerificationOutcome.UNKNOWN
            TransactionVerificationResult.PASSED -> VerificationOutcome.PASSED
            TransactionVerificationResult.NOT_PASSED -> VerificationOutcome.NOT_PASSED
            TransactionVerificationResult.NOT_CHECKED -> VerificationOutcome.NOT_CHECKED
            TransactionVerificationResult.NOT_AVAILABLE -> VerificationOutcome.NOT_AVAILABLE
        }
    }

    /**
     * Maps each SDK status one to one by name. It is used for both the main transaction and every
     * linked transaction.
     */
    @JvmStatic
    fun toStatusCategory(status: TransactionStatus) = when(status) {
        TransactionStatus.UNKNOWN -> TransactionStatus2.UNKNOWN
        TransactionStatus.INITIALIZED -> TransactionStatus2.INITIALIZED
        TransactionStatus.PENDING -> TransactionStatus2.PENDING
        TransactionStatus.ACCEPTED -> TransactionStatus2.ACCEPTED
        TransactionStatus.APPROVED -> TransactionStatus2.APPROVED
        TransactionStatus.DECLINED -> TransactionStatus2.DECLINED
        TransactionStatus.ABORTED -> TransactionStatus2.ABORTED
        TransactionStatus.ERROR -> TransactionStatus2.ERROR
        TransactionStatus.INCONCLUSIVE -> TransactionStatus2.INCONCLUSIVE
    }

    /**
     * Maps each SDK type one to one by name. Callers handle a null type themselves by defaulting
     * to UNKNOWN.
     */
    @JvmStatic
    fun toTransactionKind(type: TransactionType): TransactionType2 = when(type) {
        TransactionType.UNKNOWN -> TransactionType2.UNKNOWN
        TransactionType.CHARGE -> TransactionType2.CHARGE
        TransactionType.REFUND -> TransactionType2.REFUND
        TransactionType.PREAUTHORIZE -> TransactionType2.PREAUTHORIZE
        TransactionType.CREDIT -> TransactionType2.CREDIT
        TransactionType.ACTIVATION -> TransactionType2.ACTIVATION
        TransactionType.BALANCE_INQUIRY -> TransactionType2.BALANCE_INQUIRY
        TransactionType.CASHOUT -> TransactionType2.CASHOUT
        TransactionType.VERIFICATION -> TransactionType2.VERIFICATION
        TransactionType.INCREMENTAL_AUTHORIZATION -> TransactionType2.INCREMENTAL_AUTHORIZATION
    }
}

/**
 * The identifier a receipt is printed or sent for: the last approved refund that is not a partial
 * capture, or the transaction itself when there is none.
 */
internal fun Transaction.transactionIdentifierForReceipt(): String =
    refundDetails?.refundTransactions?.lastOrNull {
        // lastOrNull takes the last match in list order and skips partial captures and any refund
        // that is not APPROVED. A missing refund list or no match falls back to the transaction's
        // own identifier.
        it.code != TransactionTypeDetailsCode.PARTIAL_CAPTURE && it.status == TransactionStatus.APPROVED
    }?.identifier ?: identifier
