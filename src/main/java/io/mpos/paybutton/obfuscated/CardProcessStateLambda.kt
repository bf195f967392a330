/*
 * Publishes a card process update to the pay button presenter. It records the process as current
 * and then, only for details without an error, responds with an UpdatedTransaction built from
 * those details.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.utils.toPaybuttonSource
import io.mpos.paybutton.utils.toPaybuttonState
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.transactionprovider.CardProcess
import io.mpos.transactionprovider.CardProcessDetails
import io.mpos.transactionprovider.CardProcessDetailsState

internal class CardProcessStateLambda(private val presenter: PayButtonSdkGateway, private val process: CardProcess, private val details: CardProcessDetails?) {
    operator fun invoke() {
        presenter.currentCardProcess = process
        // The process is stored even when the update is dropped for missing or failed details.
        if (details == null || details.error != null) return
        // Every update reports source UNKNOWN and isReadCard true.
        val source = PaymentDetailsSource.UNKNOWN
        // A process still in CREATED state reports false without being asked; in any other state
        // its own canBeAborted decides.
        val canBeAborted = if (details.state != CardProcessDetailsState.CREATED) process.canBeAborted() else false
        presenter.respond(
            UpdatedTransaction(
                TransactionInfo(
                    state = details.toPaybuttonState(),
                    info = details.information.toList(),
                    isAbortable = canBeAborted,
                    hasAccessibility = presenter.transactionProvider.accessibilityModule.isAccessibilityModeAvailable(),
                    isReadCard = true,
                    source = source.toPaybuttonSource()
                )
            )
        )
    }
}
