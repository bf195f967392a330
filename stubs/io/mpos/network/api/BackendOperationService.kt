// Stand-in for the payment SDK's backend client: operations on transactions that the payment
// backend runs (lookups, queries, amendments, receipts by email, wallet payments, voids).
package io.mpos.network.api

import com.visa.auth.AuthRetrofitBoundary
import io.mpos.network.api.response.BackendOperationResult
import io.mpos.network.api.response.TransactionsPage
import io.mpos.network.impl.SimulatedBackendOperationService
import io.mpos.network.impl.TransactionFilterParameters
import io.mpos.network.impl.WalletOperationParameters
import io.mpos.transactions.Currency
import io.mpos.transactions.Transaction
import java.math.BigDecimal
import java.util.Locale

interface BackendOperationService {
    suspend fun getTransaction(transactionId: String, locale: Locale? = null): BackendOperationResult<Transaction>

    /** Voids (force-voids) the transaction. */
    suspend fun revert(transactionId: String): BackendOperationResult<Transaction>

    suspend fun capture(referencedTransactionId: String?, locale: Locale?, amount: BigDecimal?, currency: Currency?): BackendOperationResult<Transaction>

    suspend fun refund(referencedTransactionId: String?, locale: Locale?, amount: BigDecimal?, currency: Currency?): BackendOperationResult<Transaction>

    /** Adds a tip of [amount] to the referenced transaction. */
    suspend fun tipAdjust(referencedTransactionId: String?, locale: Locale?, amount: BigDecimal?, currency: Currency?): BackendOperationResult<Transaction>

    /** Raises the authorised amount of the referenced pre-authorisation by [amount]. */
    suspend fun incrementalAuth(referencedTransactionId: String?, locale: Locale?, amount: BigDecimal?, currency: Currency?): BackendOperationResult<Transaction>

    suspend fun sendReceiptViaEmail(transactionId: String, emailId: String, locale: Locale?): BackendOperationResult<Unit>

    /** Starts a wallet payment for an account scanned from the shopper's QR code. */
    suspend fun walletOperation(parameters: WalletOperationParameters, locale: Locale?): BackendOperationResult<Transaction>

    suspend fun queryTransactions(
        filterParameters: TransactionFilterParameters?,
        latestFirst: Boolean,
        page: Int,
        pageSize: Int,
        locale: Locale?,
    ): BackendOperationResult<TransactionsPage>

    companion object {
        /** A client that acts for the merchant signed in through [authRetrofitBoundary]. */
        fun create(authRetrofitBoundary: AuthRetrofitBoundary): BackendOperationService =
            SimulatedBackendOperationService(authRetrofitBoundary)
    }
}
