// Stand-in for the payment SDK's listeners: how the transaction provider reports progress and
// results of its processes and operations. The library implements them.
package io.mpos.transactionprovider

import io.mpos.errors.MposError
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.paymentdetails.DccInformation
import io.mpos.transactions.Transaction
import java.util.Locale

/** Progress and end of a transaction process. */
interface BasicTransactionProcessListener {
    fun onStatusChanged(process: TransactionProcess?, transaction: Transaction?, details: TransactionProcessDetails)
    fun onCompleted(process: TransactionProcess?, transaction: Transaction?, details: TransactionProcessDetails?)
}

/**
 * A transaction process listener that is also told when the transaction is registered and when
 * the shopper must choose. Each choice has a default that lets the process go on: the first
 * application, credit, checking, the first language, the original amount, signature on the
 * receipt. Subclasses override what they ask the shopper for.
 */
open class BaseTransactionProcessListener : BasicTransactionProcessListener {
    override fun onStatusChanged(process: TransactionProcess?, transaction: Transaction?, details: TransactionProcessDetails) {}

    override fun onCompleted(process: TransactionProcess?, transaction: Transaction?, details: TransactionProcessDetails?) {}

    open fun onRegistered(process: TransactionProcess?, transaction: Transaction?) {}

    open fun onCustomerSignatureRequired(process: TransactionProcess, transaction: Transaction) {
        process.continueWithCustomerSignatureOnReceipt()
    }

    /** The shopper confirms who they are (e.g. shows an ID); nothing to answer. */
    open fun onCustomerVerificationRequired(process: TransactionProcess, transaction: Transaction) {}

    open fun onApplicationSelectionRequired(process: TransactionProcess, transaction: Transaction, infos: List<ApplicationInformation>) {
        process.continueWithSelectedApplication(infos.firstOrNull())
    }

    open fun onCheckingSavingsSelectionRequired(transactionProcess: TransactionProcess, transaction: Transaction) {
        transactionProcess.continueCheckingSavingsSelectionWithChecking()
    }

    open fun onLanguageSelectionRequired(transactionProcess: TransactionProcess, transaction: Transaction, supportedLanguages: List<Locale>) {
        supportedLanguages.firstOrNull()?.let { transactionProcess.continueLanguageSelectionWith(it) }
    }

    open fun onCreditDebitSelectionRequired(process: TransactionProcess?, transaction: Transaction?) {
        process?.continueCreditDebitSelectionWithCredit()
    }

    open fun onDccSelectionRequired(process: TransactionProcess, transaction: Transaction, dccInformation: DccInformation) {
        process.continueDccSelectionWithOriginalAmount()
    }
}

interface ReadCardProcessListener {
    fun onStatusChanged(process: CardProcess, details: CardProcessDetails?)
    fun onCompleted(process: CardProcess, details: CardProcessDetails?)
}

interface PrintingProcessListener {
    fun onStatusChanged(printingProcess: PrintingProcess?, printingProcessDetails: PrintingProcessDetails?)
    fun onCompleted(printingProcess: PrintingProcess?, printingProcessDetails: PrintingProcessDetails?)
}

interface ForceVoidListener {
    fun onSuccess(transaction: Transaction)
    fun onFailure(error: MposError)
}

interface SendReceiptListener {
    fun onCompleted(transactionId: String?, error: MposError?)
}

/** Told how many stored transactions were deleted, or why none could be. */
fun interface DeleteStoredTransactionsListener {
    fun onCompleted(deletedCount: Int, error: MposError?)
}

/** Told how many stored configurations were deleted, or why none could be. */
fun interface DeleteStoredConfigurationsListener {
    fun onCompleted(deletedCount: Int, error: MposError?)
}
