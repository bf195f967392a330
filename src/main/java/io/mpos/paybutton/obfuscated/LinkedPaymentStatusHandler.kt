package io.mpos.paybutton.obfuscated

import com.visa.linkedpayment.LinkedPaymentStatus

/**
 * Maps every linked payment status to one pay button event and forwards it; the when is
 * exhaustive, so a new status must be mapped here.
 */
private val LinkedPaymentStatusHandler : suspend PayByQrCodeGateway.(LinkedPaymentStatus) -> Unit = { status ->
    val event = when (status) {
        is LinkedPaymentStatus.CompletedWithError -> QrCodeError(status.errorCode.toErrorType())
        LinkedPaymentStatus.Cancelling -> CancellingState
        LinkedPaymentStatus.Canceled -> CancelledState
        LinkedPaymentStatus.GeneratingLink -> GeneratingQRCodeState
        is LinkedPaymentStatus.AwaitingPayment -> DisplayQrCode(status.link)
        is LinkedPaymentStatus.Approved -> ApprovedInvoice(status.invoiceNumber, status.invoiceDate)
        is LinkedPaymentStatus.ApprovedBeforeCancel -> ApprovedBeforeCancel(status.invoiceNumber, status.invoiceDate)
    }
    forwardResponse(event)
}
