/*
 * Passes a receipt-sending outcome to the PaymentViewModel. The outcome is either an EmailError
 * with the mapped error type and info, or a SendReceiptComplete.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.transactionprovider.SendReceiptListener

internal class SendReceiptListenerImpl(
  private val presenter: PaymentViewModel,
): SendReceiptListener {
  override fun onCompleted(transactionId: String?, error: MposError?) {
    // The error is checked first, so if both an error and an id arrive, only the error is
    // delivered.
    error?.let {
      presenter.deliverResponse(EmailError(errorType = it.errorType.toPaybuttonErrorType(), errorMessage = it.info))
      return
    }

    // When both the id and the error are null, nothing is delivered.
    transactionId?.let {
      presenter.deliverResponse(SendReceiptComplete(transactionId = it))
      return
    }
  }
}
