// Stand-in for the payment SDK's transaction-side modules: lookups and receipts of processed
// transactions, and the terminal's accessibility mode.
package io.mpos.transactionprovider

interface TransactionModule {
    fun lookupTransaction(transactionIdentifier: String, listener: LookupTransactionListener?)
    fun sendCustomerReceiptForTransaction(transactionIdentifier: String, email: String, listener: SendReceiptListener?)
    /** Voids a transaction whose outcome the app could not learn, so it is never charged. */
    fun forceVoidTransaction(transactionIdentifier: String, listener: ForceVoidListener)
}

/** The terminal's accessibility mode (audio guidance) for visually impaired shoppers. */
interface AccessibilityModule {
    fun isAccessibilityModeAvailable(): Boolean
    fun enableAccessibilityModeForCurrentTransaction()
    fun disableAccessibilityMode()
}
