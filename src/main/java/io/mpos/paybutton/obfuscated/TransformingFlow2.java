/*
 * Exposes a StateFlow as a plain Flow. Its collect hands upstream a TransformingCollector built
 * from the downstream collector and the boundary, so each upstream value goes through that
 * collector before reaching the caller.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TransformingFlow2 implements Flow {
    public final Flow upstream;
    public final PayButtonMviBoundary boundary;

    public TransformingFlow2(StateFlow flow, PayButtonMviBoundary boundary) {
        this.upstream = (Flow) flow;
        this.boundary = boundary;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = upstream.collect(new TransformingCollector(collector, boundary), continuation);
        // A suspension marker is passed back unchanged so the coroutine resumes later, and
        // otherwise collection has finished and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
