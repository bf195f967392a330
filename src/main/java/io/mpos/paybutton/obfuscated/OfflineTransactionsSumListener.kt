/*
 * Bridges a callback-based transaction query into a suspended caller. Each onCompleted call
 * resumes the continuation once and returns on that path. A missing transaction reference counts
 * as a zero sum, while every other error becomes a failed Result.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.ErrorType
import io.mpos.errors.MposError
import io.mpos.transactionprovider.FilterParameters
import io.mpos.transactionprovider.QueryTransactionsListener
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import java.math.BigDecimal
import kotlin.Result
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Sums up the accepted offline transactions minus their refunds. Failures are delivered
 * as a failed [Result] instead of resuming the continuation with an exception.
 */
internal class OfflineTransactionsSumListener(
    private val continuation: CancellableContinuation<Result<BigDecimal>>,
    fetchController: PayButtonSdkGateway
) : QueryTransactionsListener {

    override fun onCompleted(
        filterParameters: FilterParameters?,
        success: Boolean,
        startIndex: Int,
        count: Int,
        transactions: MutableList<out Transaction?>?,
        error: MposError?
    ) {
        // This check must come before the general error check below, so that a missing reference
        // yields zero and not a failure.
        if (error?.errorType == ErrorType.TRANSACTION_REFERENCE_NOT_FOUND) {
            continuation.resume(Result.success(BigDecimal.ZERO))
            return
        }

        // Only the error decides between failure and success; the success flag, start index and
        // count are not read.
        if (error != null) {
            continuation.resume(Result.failure(Exception("Failed to query offline transactions: ${error.info}")))
            return
        }

        var total = BigDecimal.ZERO

        // A null list gives zero. Only transactions that are ACCEPTED and have an amount are
        // counted.
        transactions
            ?.map { it as Transaction }
            ?.filter { it.status == TransactionStatus.ACCEPTED && it.amount != null }
            ?.forEach { transaction ->
                val originalAmount = transaction.amount
                // A transaction without refund details subtracts zero. For example, 50.00 with
                // refunds of 10.00 and 5.00 adds 35.00 to the total.
                val refundedAmount = transaction.refundDetails?.refundTransactions?.fold(BigDecimal.ZERO) { refundTotal, refund ->
                    refundTotal.add(refund.amount)
                } ?: BigDecimal.ZERO
                total = total.add(originalAmount.subtract(refundedAmount))
            }

        continuation.resume(Result.success(total))
    }
}
