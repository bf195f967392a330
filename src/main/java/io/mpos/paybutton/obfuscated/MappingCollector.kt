/*
 * Flow collector adapter that maps each received tap-to-phone transaction status through the
 * gateway's mapTransactionStatus. It then emits the result downstream, one value at a time, in
 * arrival order.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.TapToPhoneTransactionStatus
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector(
    private val collector: FlowCollector<Any?>,
    private val mapper: PayButtonTapToPhoneGateway
) : FlowCollector<TapToPhoneTransactionStatus> {

    override suspend fun emit(value: TapToPhoneTransactionStatus) {
        collector.emit(mapper.mapTransactionStatus(value))
    }
}
