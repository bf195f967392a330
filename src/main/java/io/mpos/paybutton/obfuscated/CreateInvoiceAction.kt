/*
 * Creates an invoice for the amount in a pay-by-QR start request and wraps each status the
 * linked-payment boundary emits in a new LinkedPaymentStatusHandler. invoke suspends until that
 * flow completes.
 */
package io.mpos.paybutton.obfuscated

import java.util.Currency
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class CreateInvoiceAction(
    private val service: PayByQrCodeGateway,
    private val request: StateBase
) {
    suspend operator fun invoke() {
        // The request must be a StartPayByQrCodeTransaction, or the cast throws
        // ClassCastException; an unknown currency code makes Currency.getInstance throw
        // IllegalArgumentException.
        val amount = (this.request as StartPayByQrCodeTransaction).amount
        val currency = Currency.getInstance(amount.currency)
        this.service.linkedPaymentBoundary.createInvoice(amount.value, currency)
            .onEach { LinkedPaymentStatusHandler(this.service, it) }.collect()
    }
}
