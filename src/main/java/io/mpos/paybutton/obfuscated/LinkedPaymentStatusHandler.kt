/*
 * Turns each status from the linked-payment (QR code) flow into one PaymentEvent and passes it to
 * the gateway's sendResponse. The handler is a suspending extension lambda, so it must be invoked
 * with a PayByQrCodeGateway as receiver. For a failed link, the error code is first translated to
 * ErrorType2 by the private mapping below.
 */
package io.mpos.paybutton.obfuscated

import com.visa.linkedpayment.ErrorCode
import com.visa.linkedpayment.LinkedPaymentStatus

internal val LinkedPaymentStatusHandler : suspend PayByQrCodeGateway.(LinkedPaymentStatus) -> Unit = { status ->
    val event: PaymentEvent = when (status) {
        is LinkedPaymentStatus.CompletedWithError -> QrCodeError(status.errorCode.toErrorType())
        LinkedPaymentStatus.Cancelling -> CancellingState.INSTANCE
        LinkedPaymentStatus.Canceled -> CancelledState.INSTANCE
        LinkedPaymentStatus.GeneratingLink -> GeneratingQRCodeState.INSTANCE
        is LinkedPaymentStatus.AwaitingPayment -> DisplayQrCode(status.link)
        is LinkedPaymentStatus.Approved -> InvoiceApprovedEvent(status.invoiceNumber, status.invoiceDate)
        is LinkedPaymentStatus.ApprovedBeforeCancel -> ApprovedBeforeCancel(status.invoiceNumber, status.invoiceDate)
    }
    sendResponse(event)
}

/**
 * The when has no else branch, so it must name every ErrorCode. Each code maps to exactly one
 * ErrorType2, and GENERIC_ERROR becomes UNKNOWN.
 */
private fun ErrorCode.toErrorType(): ErrorType2 = when (this) {
    ErrorCode.UNAUTHORIZED -> ErrorType2.SERVER_AUTHENTICATION_FAILED
    ErrorCode.NETWORK_ERROR -> ErrorType2.NO_INTERNET
    ErrorCode.SERVER_ERROR -> ErrorType2.QRCODE_SERVER_ERROR
    ErrorCode.GENERIC_ERROR -> ErrorType2.UNKNOWN
    ErrorCode.CREATE_INVALID_INVOICE_DATA -> ErrorType2.CREATE_INVOICE_INVALID_DATA
    ErrorCode.PARTIALLY_PAID -> ErrorType2.INVOICE_PARTIALLY_PAID
    ErrorCode.INVOICE_SETUP_ERROR -> ErrorType2.INVOICE_SETUP_ERROR
    ErrorCode.EBC_SERVER_ERROR -> ErrorType2.INVOICE_SERVER_ERROR
}
