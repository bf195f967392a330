/*
 * Lookup listener that passes a found transaction to the callback and otherwise reports a
 * PrintError through the gateway.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.transactionprovider.LookupTransactionListener
import io.mpos.transactions.Transaction

internal class TransactionLookupListener2(
    val handler: PayButtonSdkGateway,
    val callback: (Transaction) -> Unit
) : LookupTransactionListener {

    override fun onCompleted(id: String?, transaction: Transaction?, error: MposError?) {
        // A non-null transaction takes precedence even if an error is also present; the error is
        // then ignored.
        transaction?.let { callback(it) } ?: run {
            // If both transaction and error are null, the fixed message and the UNKNOWN type are
            // used.
            val info = error?.info ?: "Illegal state while printing custom receipt. Both transaction and error are null."
            val type = error?.errorType?.toPaybuttonErrorType() ?: ErrorType2.UNKNOWN
            handler.respond(PrintError(type, info))
        }
    }
}
