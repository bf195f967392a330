/*
 * Caches a finished SDK transaction and reports it as a completed transaction. lookUp stores the
 * raw transaction and its mapped form in the view model's two memory caches, then delivers a
 * CompletedTransactionInfo built mostly from the mapped values.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction

internal class TransactionLookupHandler(private val presenter: PaymentViewModel, private val inputTransaction: Transaction, private val referenceIdentifier: String) {

    suspend fun lookUp() {
        // The raw transaction is cached under its own identifier before any mapping happens.
        presenter.sdkTransactionMemoryCache.putSafe(inputTransaction.identifier, inputTransaction)

        val drawableToolbox = presenter.transactionProvider.localizationToolbox
        val transaction = TransactionInfoMapper.toTransactionInfo(inputTransaction, drawableToolbox)
        // The mapped info is cached separately, under the id of the mapped transaction.
        presenter.transactionMemoryCache.putSafe(transaction.id, transaction)

        val referencedTransactionId = inputTransaction.referencedTransactionIdentifier
        val transactionIdentifier = inputTransaction.transactionIdentifierForReceipt()
        // The net amount keeps the currency of the mapped amount, and transactionId comes from the
        // constructor's referenceIdentifier, not from the transaction.
        presenter.deliverResponse(
            CompletedTransactionInfo(
                netAmount = Amount(transaction.calculateNetAmount(), transaction.amount.currency),
                refundStatus = transaction.refundStatus,
                status = transaction.status,
                tipAdjustStatus = transaction.tipAdjustStatus,
                transactionMode = transaction.transactionMode,
                type = transaction.type,
                transactionId = referenceIdentifier,
                referencedTransactionIdentifier = referencedTransactionId,
                transaction = transactionIdentifier,
                isCaptured = transaction.isCaptured
            )
        )
    }
}
