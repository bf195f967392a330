/*
 * Reports the end of an SDK transaction through a TransactionCompletionSink. It caches any
 * received transaction, clears the running process and resets the integration type. Then it picks
 * one outcome. An inconclusive state needs a transaction with an amount. With no transaction, it
 * reports the error, an abort or completion without a transaction. Otherwise it maps the
 * transaction to Transaction2, caches it and reports CompleteTransaction. Each call either sends
 * exactly one response or throws IllegalArgumentException.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.cache.MemoryCache
import io.mpos.paybutton.R
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.shared.helper.Profiler
import io.mpos.shared.helper.Profiler.IntegrationType
import io.mpos.platform.LocalizationToolbox
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactionprovider.TransactionProcessDetailsState
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionTypeDetailsCode

/**
 * The gateway a finished SDK transaction is reported through: the card terminal gateway and the
 * wallet gateway that starts transactions through the SDK.
 */
internal interface TransactionCompletionSink {
  /**
   * Raw SDK transactions, keyed by their identifier.
   */
  val sdkTransactionMemoryCache: MemoryCache<String, Transaction>
  /**
   * Mapped transactions, keyed by the id produced by TransactionInfoMapper.
   */
  val transactionMemoryCache: MemoryCache<String, Transaction2>
  val localizationToolbox: LocalizationToolbox
  /**
   * Set to null once a transaction completes.
   */
  var transactionProcess: TransactionProcess?
  fun respond(response: PaymentEvent)
}

internal class TransactionCompletionLambda(
  private val initialTransaction: Transaction?,
  private val trxProcess: TransactionCompletionSink,
  private val details: TransactionProcessDetails?
) {

  suspend operator fun invoke() {
    initialTransaction?.let {
      // Done before any state check, so the raw transaction is cached even when a later branch
      // throws.
      trxProcess.sdkTransactionMemoryCache.putSafe(initialTransaction.identifier, initialTransaction)
    }
    trxProcess.transactionProcess = null
    Profiler.setIntegrationType(IntegrationType.ANDROID_CUSTOM)
    // This is checked before anything else, so an inconclusive state takes priority over error
    // details. When details is null, the state is null and this branch is skipped.
    if (details?.state == TransactionProcessDetailsState.INCONCLUSIVE) {
      when {
        // Both throw cases happen after the caching and clearing above, and no response is sent.
        initialTransaction == null -> throw IllegalArgumentException("Transaction missing when completed in an inconclusive state")
        initialTransaction.amount != null -> trxProcess.respond(
          Inconclusive(
            initialTransaction.identifier,
            Amount(initialTransaction.amount, initialTransaction.currency.toString())
          )
        )
        else -> throw IllegalArgumentException("Amount for transaction missing when completed in an inconclusive state")
      }
    } else if (initialTransaction == null) {
      // A reported error wins: its info is the message when present. With no error, ABORTED sends
      // the details' information lines, and any other state sends CompleteWithoutTransaction.
      details?.error?.let {
        val errorMessage = it.info ?: R.string.dui_error.toString()
        trxProcess.respond(TransactionErrorEvent(it.errorType.toPaybuttonErrorType(), errorMessage, null))
      } ?: run {
        if (details?.state == TransactionProcessDetailsState.ABORTED) {
          trxProcess.respond(
            AbortedDuringInitialization(
              details.information.toList()
            )
          )
        } else {
          trxProcess.respond(
            CompleteWithoutTransaction.INSTANCE
          )
        }
      }
    } else {
      // Only this branch builds the mapped Transaction2 and stores it in transactionMemoryCache.
      val transactionInfo = TransactionInfoMapper.toTransactionInfo(initialTransaction, trxProcess.localizationToolbox)
      trxProcess.transactionMemoryCache.putSafe(transactionInfo.id, transactionInfo)
      trxProcess.respond(
        CompleteTransaction(
          id = initialTransaction.identifier,
          type = transactionInfo.type,
          status = transactionInfo.status,
          refundStatus = transactionInfo.refundStatus,
          isCaptured = transactionInfo.isCaptured,
          info = details?.information?.toList() ?: emptyList<String>(),
          receiptTransactionId = initialTransaction.refundDetails?.refundTransactions?.findLast {
            // Uses the last refund transaction that is approved and is not a partial capture,
            // falling back to the transaction's own identifier. Example: for [A refund approved, B
            // partial capture approved, C refund declined], the result is A. For an empty or
            // missing list, it is the transaction itself.
            it.code != TransactionTypeDetailsCode.PARTIAL_CAPTURE && it.status == TransactionStatus.APPROVED
          }?.identifier ?: initialTransaction.identifier,
          transactionMode = transactionInfo.transactionMode,
          tipAdjustStatus = transactionInfo.tipAdjustStatus
        )
      )
    }
  }

}
