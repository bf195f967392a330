package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.TapToPhoneTransactionStatus

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] wrapper that intercepts and maps [TapToPhoneTransactionStatus] objects
 * before they are re-emitted to the downstream collector.
 */
internal class StatusMappingCollector(
    private val downstream: FlowCollector<Any?>,
    private val mapper: PayButtonTapToPhoneGateway
) : FlowCollector<TapToPhoneTransactionStatus> {

    /**
     * Each status is mapped one to one and emitted in order; an exception in the mapper ends the
     * collection.
     */
    override suspend fun emit(value: TapToPhoneTransactionStatus) {
        val mappedStatus = mapper.mapTransactionStatus(value)
        downstream.emit(mappedStatus)
    }
}
