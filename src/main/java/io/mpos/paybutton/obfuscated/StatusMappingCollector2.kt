/*
 * Flow collector that maps each tap-to-phone transaction status through the gateway and emits the
 * result downstream.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.TapToPhoneTransactionStatus
import kotlinx.coroutines.flow.FlowCollector

internal class StatusMappingCollector2(
    private val downstream: FlowCollector<Any?>,
    private val mapper: PayButtonTapToPhoneGateway
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value of any other type fails this cast with a ClassCastException.
        downstream.emit(mapper.mapTransactionStatus(value as TapToPhoneTransactionStatus))
    }
}
