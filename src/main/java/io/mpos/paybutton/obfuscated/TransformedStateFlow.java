/*
 * A Flow view of a StateFlow. Each collect wraps the caller's collector, together with the
 * NotificationBoundary given at construction, in a fresh NotificationFilterCollector around the
 * same upstream. collect returns COROUTINE_SUSPENDED when upstream suspends, and returns Unit when
 * collection finishes without suspending.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TransformedStateFlow implements Flow {
    public final Flow upstream;

    public final NotificationBoundary transform;

    public TransformedStateFlow(StateFlow stateFlow, NotificationBoundary transformationFunction) {
        this.upstream = (Flow) stateFlow;
        this.transform = transformationFunction;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.upstream.collect(new NotificationFilterCollector(flowCollector, this.transform), continuation);
        if (objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return objCollect;
        }
        return Unit.INSTANCE;
    }
}
