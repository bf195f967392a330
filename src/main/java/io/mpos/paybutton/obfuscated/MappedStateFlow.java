/*
 * Flow view of a state flow. Before values reach the downstream collector, they pass through a
 * TransformingCollector tied to the execution process manager. Nothing is collected until collect
 * is called.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MappedStateFlow implements Flow {
    public final ExecutionProcessManager transform;
    public final Flow upstream;

    public MappedStateFlow(StateFlow stateFlow, ExecutionProcessManager executionProcessManager) {
        this.upstream = stateFlow;
        this.transform = executionProcessManager;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each call wraps the caller's collector in a new TransformingCollector, so concurrent
        // collectors do not share one.
        Object collect = this.upstream.collect(new TransformingCollector(flowCollector, this.transform), continuation);
        // Returns the suspended marker unchanged while suspended, else Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
