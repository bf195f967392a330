// Stand-in for the payment SDK's backend request parameters: the filter of a transaction query
// and a wallet (QR code) payment.
package io.mpos.network.impl

import io.mpos.paymentdetails.PaymentDetailsScheme
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.transactions.Currency
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal
import java.util.Date

/** Matches transactions with all the given values; a null value matches any. */
data class TransactionFilterParameters(
    val customIdentifier: String?,
    val startDate: Date?,
    val endDate: Date?,
    val serialNumber: String?,
)

data class WalletOperationParameters(
    val amount: BigDecimal,
    val currency: Currency,
    val type: TransactionParameters.Type,
    val scheme: PaymentDetailsScheme,
    val source: PaymentDetailsSource,
    val scannedAccountNumber: String,
    val customIdentifier: String?,
    val subject: String?,
    val includedTipAmount: BigDecimal?,
    val metadata: Map<String, String>,
)
