package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.BaseTransactionProcessListener
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import kotlinx.coroutines.launch

/**
 * Follows a wallet payment started through the SDK: keeps its process so a revert can abort it,
 * and reports the finished transaction on the gateway's scope.
 */
internal class AlternativePaymentProcessListener(private val processor: WalletPaymentGateway) :
    BaseTransactionProcessListener() {

    override fun onStatusChanged(process: TransactionProcess?, transaction: Transaction?, details: TransactionProcessDetails) {
        // Replaced on every status change, so the gateway holds the latest process to abort.
        processor.transactionProcess = process
    }

    override fun onCompleted(process: TransactionProcess?, transaction: Transaction?, details: TransactionProcessDetails?) {
        // The completion runs on the gateway's scope, not on the callback thread; transaction and
        // details may be null.
        processor.scope.launch { TransactionCompletionLambda(transaction, processor, details)() }
    }
}
