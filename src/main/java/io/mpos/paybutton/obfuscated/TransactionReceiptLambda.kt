/*
 * Turns the result of an SDK transaction process into a response on PaymentViewModel. When there
 * is no transaction, it delivers the process error if there is one, and nothing otherwise. When
 * there is a transaction, it caches the raw transaction, maps it to Transaction2 and caches that
 * too. It then delivers a CompleteAmendTransaction whose display amount depends on the last linked
 * transaction.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.shared.helper.Profiler
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionTypeDetailsCode

internal class TransactionReceiptLambda(
    private val transaction: Transaction?,
    private val viewModel: PaymentViewModel,
    private val details: TransactionProcessDetails?
) {

    suspend fun invoke() {
        // The raw transaction is cached by its identifier before the null check, so this happens
        // only when a transaction is present.
        transaction?.let { viewModel.sdkTransactionMemoryCache.putSafe(it.identifier, it) }
        PaymentViewModel.counter
        Profiler.setIntegrationType(Profiler.IntegrationType.ANDROID_CUSTOM)
        if (transaction == null) {
            // With neither a transaction nor an error, the method returns without delivering any
            // response.
            details?.error?.let { viewModel.deliverResponse(it.toPaybuttonError()) }
            return
        }
        val transactionInfo: Transaction2 = TransactionInfoMapper.toTransactionInfo(
            transaction,
            viewModel.transactionProvider.localizationToolbox
        )
        // The mapped form is cached under its own id, separately from the raw SDK cache above.
        viewModel.transactionMemoryCache.putSafe(transactionInfo.id, transactionInfo)
        viewModel.deliverResponse(
            CompleteAmendTransaction(
            id = transaction.identifier,
                referencedId = transaction.referencedTransactionIdentifier,
            type = transactionInfo.type,
            status = transactionInfo.status,
            refundStatus = transactionInfo.refundStatus,
            isCaptured = transactionInfo.isCaptured,
            receiptTransactionId = transaction.transactionIdentifierForReceipt(),
            info = details?.information?.toList() ?: emptyList(),
            amount = if (transactionInfo.linkedTransactions.isEmpty()) {
                // With no linked transactions, the display amount is simply the transaction's own
                // amount.
                transactionInfo.amount
            } else {
                // Only the last linked transaction decides the amount, and the currency always
                // comes from that linked amount.
                val linkedTransactionInfo = transactionInfo.linkedTransactions.last()

                when (linkedTransactionInfo.code) {
                    // After a partial capture, the net amount is shown, e.g. a 100 authorization
                    // partly captured for 60 shows whatever calculateNetAmount yields rather than
                    // the capture's own amount.
                    TransactionTypeDetailsCode.PARTIAL_CAPTURE,
                        ->
                        Amount(transactionInfo.calculateNetAmount(), linkedTransactionInfo.amount.currency)

                    // An incremental authorization shows the net amount once captured; before
                    // capture it shows the increment's own amount, while
                    // amountAfterLinkedTransactions still carries the net value.
                    TransactionTypeDetailsCode.INCREMENTAL_AUTHORIZATION ->
                        if (transactionInfo.isCaptured) {
                            Amount(transactionInfo.calculateNetAmount(), linkedTransactionInfo.amount.currency)
                        } else {
                            linkedTransactionInfo.amount
                        }
                    else -> linkedTransactionInfo.amount
                }
            },
            amountAfterLinkedTransactions = transactionInfo.calculateNetAmount(),
            transactionMode = transactionInfo.transactionMode,
            tipAdjustStatus = transactionInfo.tipAdjustStatus,
        ))
    }
}
