/*
 * A flow that, each time it is collected, collects its upstream through a MappingCollector built
 * from the downstream collector and the mapper. Values therefore reach the downstream collector
 * only by way of that MappingCollector. Nothing is stored between collections, so each collect
 * call starts a fresh upstream collection.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final Flow upstream;
    public final PayButtonTapToPhoneGateway mapper;

    public TransformingFlow(Flow upstream, PayButtonTapToPhoneGateway mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation $completion) {
        Object result = upstream.collect(new MappingCollector(collector, mapper), $completion);
        // If the upstream suspends, the COROUTINE_SUSPENDED marker is passed back unchanged so
        // that the caller suspends too. Otherwise collection has finished and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
