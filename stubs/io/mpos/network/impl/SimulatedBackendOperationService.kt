// Stand-in for the payment backend behind BackendOperationService: a plain in-memory server that
// answers from the transactions the simulated processor (io.mpos.simulation.SimulatedProcessor)
// keeps, for the merchant signed in through the auth boundary. A wallet payment starts pending
// and is confirmed by the shopper by the time its status is next looked up. Receipts sent by
// email are kept in an outbox.
package io.mpos.network.impl

import com.visa.auth.AuthRetrofitBoundary
import io.mpos.errors.ErrorType
import io.mpos.network.api.BackendOperationService
import io.mpos.network.api.response.BackendOperationResult
import io.mpos.network.api.response.TransactionsPage
import io.mpos.shared.paymentdetails.DefaultPaymentDetails
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionWorkflowType
import java.math.BigDecimal
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class SimulatedBackendOperationService(
    private val authRetrofitBoundary: AuthRetrofitBoundary,
) : BackendOperationService {

    /** A receipt the backend sent by email. */
    data class SentReceipt(val transactionId: String, val email: String, val locale: Locale?, val sentAt: Long)

    private val outbox = CopyOnWriteArrayList<SentReceipt>()

    /** The receipts sent by email, oldest first. */
    val sentReceipts: List<SentReceipt>
        get() = outbox.toList()

    private inline fun <T> signedIn(operation: () -> BackendOperationResult<T>): BackendOperationResult<T> =
        if (authRetrofitBoundary.merchantIdentifier == null) {
            BackendOperationResult.Failure(ErrorType.SERVER_AUTHENTICATION_FAILED, "No merchant is signed in")
        } else {
            operation()
        }

    private fun SimulatedProcessor.Result.toBackendResult(): BackendOperationResult<Transaction> = when (this) {
        is SimulatedProcessor.Result.Success -> BackendOperationResult.Success(transaction)
        is SimulatedProcessor.Result.Failure -> BackendOperationResult.Failure(errorType, info)
    }

    private fun notFound(transactionId: String?) =
        BackendOperationResult.Failure(ErrorType.TRANSACTION_REFERENCE_NOT_FOUND, "No transaction $transactionId")

    override suspend fun getTransaction(transactionId: String, locale: Locale?): BackendOperationResult<Transaction> =
        signedIn {
            val transaction = SimulatedProcessor.find(transactionId) ?: return@signedIn notFound(transactionId)
            // A pending wallet payment is approved here as soon as it is looked up, so the next
            // lookup always finds it confirmed. A real backend would report whatever status the
            // shopper's wallet had actually reached.
            if (transaction.workflow == TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD &&
                transaction.status == TransactionStatus.PENDING
            ) {
                // The shopper has confirmed the wallet payment in the meantime.
                SimulatedProcessor.approve(transaction)
            }
            BackendOperationResult.Success(transaction)
        }

    override suspend fun revert(transactionId: String): BackendOperationResult<Transaction> =
        signedIn { SimulatedProcessor.forceVoid(transactionId).toBackendResult() }

    override suspend fun capture(
        referencedTransactionId: String?,
        locale: Locale?,
        amount: BigDecimal?,
        currency: Currency?,
    ): BackendOperationResult<Transaction> = signedIn {
        val original = SimulatedProcessor.find(referencedTransactionId) ?: return@signedIn notFound(referencedTransactionId)
        if (currency != null && currency != original.currency) {
            return@signedIn BackendOperationResult.Failure(
                ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
                "Capture in $currency of a transaction in ${original.currency}",
            )
        }
        SimulatedProcessor.capture(referencedTransactionId, amount).toBackendResult()
    }

    override suspend fun refund(
        referencedTransactionId: String?,
        locale: Locale?,
        amount: BigDecimal?,
        currency: Currency?,
    ): BackendOperationResult<Transaction> =
        signedIn { SimulatedProcessor.refund(referencedTransactionId, amount, currency).toBackendResult() }

    override suspend fun tipAdjust(
        referencedTransactionId: String?,
        locale: Locale?,
        amount: BigDecimal?,
        currency: Currency?,
    ): BackendOperationResult<Transaction> =
        signedIn { SimulatedProcessor.adjustTip(referencedTransactionId, amount, currency).toBackendResult() }

    override suspend fun incrementalAuth(
        referencedTransactionId: String?,
        locale: Locale?,
        amount: BigDecimal?,
        currency: Currency?,
    ): BackendOperationResult<Transaction> =
        signedIn { SimulatedProcessor.increment(referencedTransactionId, amount, currency).toBackendResult() }

    override suspend fun sendReceiptViaEmail(
        transactionId: String,
        emailId: String,
        locale: Locale?,
    ): BackendOperationResult<Unit> = signedIn {
        if (SimulatedProcessor.find(transactionId) == null) return@signedIn notFound(transactionId)
        if (!EMAIL.matches(emailId.trim())) {
            return@signedIn BackendOperationResult.Failure(
                ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
                "Not an email address: $emailId",
            )
        }
        // No email is sent by this stub; the receipt is only added to the outbox, which
        // `sentReceipts` returns. A real backend client would pass the request to the payment
        // backend, which sends the email.
        outbox.add(SentReceipt(transactionId, emailId.trim(), locale, System.currentTimeMillis()))
        BackendOperationResult.Success(Unit)
    }

    override suspend fun walletOperation(
        parameters: WalletOperationParameters,
        locale: Locale?,
    ): BackendOperationResult<Transaction> = signedIn {
        val type = TransactionType.entries.firstOrNull { it.name == parameters.type.name } ?: TransactionType.CHARGE
        SimulatedProcessor.checkAmount(parameters.amount, type)?.let {
            return@signedIn BackendOperationResult.Failure(it.errorType, it.info)
        }
        if (parameters.scannedAccountNumber.isBlank()) {
            return@signedIn BackendOperationResult.Failure(
                ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
                "No wallet account was scanned",
            )
        }
        val transaction = SimulatedProcessor.newTransaction(
            parameters.amount,
            parameters.currency,
            type,
            parameters.subject,
            parameters.customIdentifier,
            TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD,
        ).apply {
            paymentDetails = DefaultPaymentDetails(
                parameters.scheme,
                mask(parameters.scannedAccountNumber),
                parameters.source,
                TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD,
                null,
            )
            details = Transaction.Details(null, parameters.includedTipAmount, TipAdjustStatus.NOT_ADJUSTABLE)
            setStatus(TransactionStatus.PENDING, TransactionStatusDetailsCodes.PENDING_WAITING_FOR_EXECUTION)
        }
        BackendOperationResult.Success(SimulatedProcessor.store(transaction))
    }

    override suspend fun queryTransactions(
        filterParameters: TransactionFilterParameters?,
        latestFirst: Boolean,
        page: Int,
        pageSize: Int,
        locale: Locale?,
    ): BackendOperationResult<TransactionsPage> = signedIn {
        if (page < 0 || pageSize <= 0) {
            return@signedIn BackendOperationResult.Failure(
                ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST,
                "Invalid page $page of size $pageSize",
            )
        }
        val matching = SimulatedProcessor.all().filter { filterParameters?.matches(it) ?: true }
        val ordered = if (latestFirst) matching else matching.reversed()
        BackendOperationResult.Success(TransactionsPage(ordered.drop(page * pageSize).take(pageSize)))
    }

    private fun TransactionFilterParameters.matches(transaction: Transaction): Boolean =
        (customIdentifier == null || customIdentifier == transaction.customIdentifier) &&
            (startDate == null || transaction.createdTimestamp >= startDate.time) &&
            (endDate == null || transaction.createdTimestamp <= endDate.time) &&
            (serialNumber == null || serialNumber == transaction.accessoryDetails?.serialNumber)

    private fun mask(accountNumber: String): String {
        val digits = accountNumber.trim()
        return if (digits.length <= 4) digits else "*".repeat(digits.length - 4) + digits.takeLast(4)
    }

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
