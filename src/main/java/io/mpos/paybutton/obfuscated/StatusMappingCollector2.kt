package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.TapToPhoneTransactionStatus
import kotlinx.coroutines.flow.FlowCollector

class StatusMappingCollector2(
    private val downstream: FlowCollector<Any?>,
    private val mapper: TapToPhoneStatusMapper
) : FlowCollector<Any?> {
    /**
     * Maps each SDK status before forwarding it; a value that is not a TapToPhoneTransactionStatus
     * throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(TapToPhoneStatusMapper.mapTransactionStatus(mapper, value as TapToPhoneTransactionStatus))
    }
}
