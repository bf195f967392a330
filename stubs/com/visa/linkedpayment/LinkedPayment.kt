// Stand-in for the Visa pay-by-link / QR invoice SDK. The invoice server is simulated: an invoice
// is created for the amount asked by the signed-in merchant, its payment link is reported, and the
// shopper's payment arrives after a short wait unless the invoice is cancelled first.
package com.visa.linkedpayment

import com.visa.auth.AuthRetrofitBoundary
import com.visa.logger.LogEvent
import com.visa.logger.LogLevel
import java.math.BigDecimal
import java.util.Currency
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

enum class ErrorCode {
    UNAUTHORIZED,
    NETWORK_ERROR,
    SERVER_ERROR,
    GENERIC_ERROR,
    CREATE_INVALID_INVOICE_DATA,
    PARTIALLY_PAID,
    INVOICE_SETUP_ERROR,
    EBC_SERVER_ERROR,
}

sealed class LinkedPaymentStatus {
    data object GeneratingLink : LinkedPaymentStatus()
    data class AwaitingPayment(val link: String) : LinkedPaymentStatus()
    data class Approved(val invoiceNumber: String, val invoiceDate: Date) : LinkedPaymentStatus()
    data class ApprovedBeforeCancel(val invoiceNumber: String, val invoiceDate: Date) : LinkedPaymentStatus()
    data object Cancelling : LinkedPaymentStatus()
    data object Canceled : LinkedPaymentStatus()
    data class CompletedWithError(val errorCode: ErrorCode) : LinkedPaymentStatus()
}

/** Receives the linked payment SDK's log events at [logLevel] and above. */
abstract class LinkedPaymentLogger(val logLevel: LogLevel) {
    abstract fun consume(event: LogEvent)
}

interface LinkedPaymentBoundary {
    /** Creates an invoice and reports its status until it is paid, cancelled or fails. */
    fun createInvoice(amount: BigDecimal, currency: Currency): Flow<LinkedPaymentStatus>

    /** Cancels the invoice that is being created or awaits payment. */
    fun cancelInvoice()

    companion object {
        fun create(authRetrofitBoundary: AuthRetrofitBoundary): LinkedPaymentBoundary = InvoiceServer(authRetrofitBoundary)
    }
}

private class InvoiceServer(private val auth: AuthRetrofitBoundary) : LinkedPaymentBoundary {
    @Volatile
    private var cancelRequest = CompletableDeferred<Unit>()

    override fun createInvoice(amount: BigDecimal, currency: Currency): Flow<LinkedPaymentStatus> = flow {
        val cancel = CompletableDeferred<Unit>().also { cancelRequest = it }
        emit(LinkedPaymentStatus.GeneratingLink)
        val merchant = auth.merchantIdentifier
        when {
            merchant == null -> emit(LinkedPaymentStatus.CompletedWithError(ErrorCode.UNAUTHORIZED))
            amount.signum() <= 0 || amount.stripTrailingZeros().scale() > currency.defaultFractionDigits.coerceAtLeast(0) ->
                emit(LinkedPaymentStatus.CompletedWithError(ErrorCode.CREATE_INVALID_INVOICE_DATA))
            else -> {
                val invoiceNumber = "INV-$merchant-%06d".format(invoiceCounter.incrementAndGet())
                emit(
                    LinkedPaymentStatus.AwaitingPayment(
                        "https://pay.invalid/invoice/$invoiceNumber?amount=${amount.toPlainString()}&currency=${currency.currencyCode}"
                    )
                )
                if (withTimeoutOrNull(PAYMENT_MILLIS) { cancel.await() } != null) {
                    emit(LinkedPaymentStatus.Cancelling)
                    emit(LinkedPaymentStatus.Canceled)
                } else {
                    emit(LinkedPaymentStatus.Approved(invoiceNumber, Date()))
                }
            }
        }
    }

    override fun cancelInvoice() {
        cancelRequest.complete(Unit)
    }

    private companion object {
        /** Time the simulated shopper takes to pay through the link. */
        const val PAYMENT_MILLIS = 5000L
        val invoiceCounter = AtomicInteger()
    }
}
