// Stand-in for the payment SDK's running processes: a transaction process (which waits on the
// app for the shopper's choices), a card-reading process and a printing process.
package io.mpos.transactionprovider

import io.mpos.accessories.Accessory
import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.transactions.Transaction
import java.util.Locale

interface TransactionProcess {
    /** The transaction being processed; null before it is registered. */
    val transaction: Transaction?
    /** The terminal the process runs on; null for processes without one (e.g. a refund). */
    val accessory: Accessory?

    fun canBeAborted(): Boolean
    /** Asks the process to stop; it ends ABORTED unless it has already sent the transaction. */
    fun requestAbort(): Boolean

    fun continueWithCustomerSignature(signature: ByteArray, verified: Boolean)
    fun continueWithCustomerSignatureOnReceipt()
    fun continueWithCustomerSignatureSkipped()
    /** Null aborts the transaction. */
    fun continueWithSelectedApplication(application: ApplicationInformation?)
    fun continueCreditDebitSelectionWithCredit()
    fun continueCreditDebitSelectionWithDebit()
    fun continueCheckingSavingsSelectionWithChecking()
    fun continueCheckingSavingsSelectionWithSavings()
    fun continueLanguageSelectionWith(locale: Locale)
    fun continueDccSelectionWithOriginalAmount()
    fun continueDccSelectionWithConvertedAmount()
}

interface PrintingProcess {
    fun canAbort(): Boolean
    fun requestAbort(): Boolean
}
