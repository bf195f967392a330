package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.transactionprovider.LookupTransactionListener
import io.mpos.transactions.Transaction
import kotlinx.coroutines.launch

class TransactionLookupListener(
    private val presenter: PaymentViewModel,
) : LookupTransactionListener {
    /**
     * Error and transaction are handled independently, so a call carrying both shows the error and
     * still processes the transaction; a call with neither does nothing.
     */
    override fun onCompleted(transactionId: String, transaction: Transaction?, error: MposError?) {
        error?.let { presenter.showError(MposErrorMapper.toPaybuttonError(it)) }
        transaction?.let { tx ->
            presenter.scope.launch {
                print.taptophone.common.MposLogger.debug("Started transaction lookup, retrieved transaction with status: ${tx.status}")

                presenter.processTransaction(presenter.transactionSessionWrapper, tx, transactionId)
            }
        }
    }
}
