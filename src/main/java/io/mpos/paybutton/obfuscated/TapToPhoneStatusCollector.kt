/*
 * Adapts a flow of tap-to-phone transaction statuses into a flow of payment events. Each status
 * emitted here is mapped by the gateway's mapTransactionStatus and then forwarded, in the same
 * order, to the wrapped collector.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.TapToPhoneTransactionStatus
import kotlinx.coroutines.flow.FlowCollector

internal class TapToPhoneStatusCollector(
    private val collector: FlowCollector<PaymentEvent>,
    private val gateway: PayButtonTapToPhoneGateway
) : FlowCollector<TapToPhoneTransactionStatus> {

    override suspend fun emit(value: TapToPhoneTransactionStatus) {
        val event = gateway.mapTransactionStatus(value)
        collector.emit(event)
    }
}
