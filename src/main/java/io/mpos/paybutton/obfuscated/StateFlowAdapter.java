/*
 * Flow wrapper over a state flow. Each collection gives the upstream an EnrolledStateMapper that
 * wraps the downstream collector, so values reach the caller only after that mapper handles them.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class StateFlowAdapter implements Flow {
    public final Flow upstream;

    public StateFlowAdapter(StateFlow stateFlow) {
        this.upstream = stateFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new EnrolledStateMapper(flowCollector), continuation);
        // Passes the suspended marker through untouched; otherwise returns Unit.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
