/*
 * Turns the outcome of a card-reading process into a single response to the presenter. It first
 * clears the presenter's current card process. It then checks the details in a fixed order: an
 * error comes first, then an ABORTED state, and otherwise the card data.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.ErrorType
import io.mpos.paybutton.ReadCardDetails
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.transactionprovider.CardProcess
import io.mpos.transactionprovider.CardProcessDetails
import io.mpos.transactionprovider.CardProcessDetailsState
import io.mpos.transactions.CardDetails

internal class ReadCardDetailsLambda(
    private val presenter: PayButtonSdkGateway,
    private val process: CardProcess,
    private val details: CardProcessDetails?
) {
    suspend operator fun invoke() {
        presenter.currentCardProcess = null
        // With null details the current process is still cleared, but no response is sent.
        if (details != null) {
            if (details.error != null) {
                val info: String = details.error.info
                val errorType: ErrorType = details.error.errorType
                presenter.respond(ReadCardError(errorType.toPaybuttonErrorType(), info))
            } else if (details.state == CardProcessDetailsState.ABORTED) {
                val information: Array<String> = details.information
                // The information array is copied into a List for TransactionAborted.
                presenter.respond(TransactionAborted(information.toList()))
            } else {
                // The card data is read from the process itself, not from details, and only its
                // expiry, track and number fields are passed on.
                val cardDetails: CardDetails = process.cardDetails
                presenter.respond(
                    ReadCardComplete(
                        ReadCardDetails(
                            cardDetails.expiryYear,
                            cardDetails.expiryMonth,
                            cardDetails.track1,
                            cardDetails.track2,
                            cardDetails.cardNumber
                        )
                    )
                )
            }
        }
    }
}
