/*
 * Cold flow that wraps an upstream flow. Each time it is collected, upstream values pass through a
 * StatusMappingCollector built from the downstream collector and the gateway.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final PayButtonTapToPhoneGateway transform;
    public final Flow upstream;

    public MappedFlow(Flow flow, PayButtonTapToPhoneGateway payButtonTapToPhoneGateway) {
        this.upstream = flow;
        this.transform = payButtonTapToPhoneGateway;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new StatusMappingCollector(flowCollector, this.transform), continuation);
        // If collection suspends, the suspended marker is handed back so the coroutine can resume
        // later; otherwise Unit signals that collection finished.
        return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
    }
}
