package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which maps each collected [SourceState] with the [mapper]
 * and forwards the result to the [downstream] collector.
 */
private class TransformingCollector(
    private val downstream: FlowCollector<Any?>,
    private val mapper: StateMapper
) : FlowCollector<SourceState> {

    /**
     * Each collected state is mapped and emitted before the next one is collected, so downstream
     * sees states in source order.
     */
    override suspend fun emit(value: SourceState) {
        downstream.emit(mapper.mapState(value))
    }
}
