/*
 * Turns a finished SDK transaction into a success event for the result view model. It maps the
 * transaction to transaction info using the localization toolbox of the view model's transaction
 * provider, caches both the SDK object and the mapped info, then builds a TransactionSuccessEvent
 * and hands it to deliverResponse. The cache writes come before delivery, so both entries already
 * exist when the event goes out.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.Transaction

/**
 * Prepares and delivers a transaction success event.
 *
 * This maps the SDK transaction into transaction info, updates caches,
 * and emits a [TransactionSuccessEvent].
 */
internal class TransactionReceiptLambda2(
    private val transaction: Transaction,
    private val coordinator: TransactionResultViewModel
) {
    // Maps the transaction and delivers the success event.

    suspend operator fun invoke() {
        val provider = coordinator
        val value = provider.transactionProvider
        val LocalizationToolbox = value.localizationToolbox
        val transactionInfo = transaction
        // The mapped info supplies the event's type, status, refund, capture, mode and tip-adjust
        // fields, while the identifiers come straight from the SDK transaction.
        val info = TransactionInfoMapper.toTransactionInfo(
            transactionInfo,
            LocalizationToolbox
        )

        // The two caches use different keys: the SDK transaction under its own identifier, the
        // mapped info under info.transactionId.
        coordinator.sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
        coordinator.transactionMemoryCache.putSafe(info.transactionId, info)

        val transactionCaptureStatus = transaction.mode
        val transactionId = transaction.identifier
        val transactionType = transaction.referencedTransactionIdentifier
        val type = info.type
        val status = info.status
        val refundStatus = info.refundStatus
        val captureStatus = info.isCaptured
        val transactionMode = info.transactionMode
        val tipAdjustStatus = info.tipAdjustStatus
        // The receipt identifier is worked out by ReceiptHelper, separately from transactionId.
        val effectiveIdentifier = ReceiptHelper.transactionIdentifierForReceipt(transaction)
        val identifier = effectiveIdentifier

        val event = TransactionSuccessEvent(
            transactionId = transactionId,
            referencedTransactionIdentifier = transactionType,
            transactionType = type,
            status = status,
            refundStatus = refundStatus,
            isCaptured = captureStatus,
            effectiveIdentifier = identifier,
            transactionMode = transactionMode,
            tipAdjustStatus = tipAdjustStatus
        )


        // Delivery is the last step, after both cache writes.
        TransactionResultViewModel.deliverResponse(coordinator, event)
    }

}
