/*
 * Flow that re-emits its upstream through a StatusMappingCollector2 built with the
 * PayButtonTapToPhoneGateway mapper. Each collect call starts a fresh upstream collection.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow2 implements Flow {
    public final Flow upstream;
    public final PayButtonTapToPhoneGateway mapper;

    public MappedFlow2(Flow flow, PayButtonTapToPhoneGateway tapToPhoneStatusMapper) {
        this.upstream = flow;
        this.mapper = tapToPhoneStatusMapper;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.upstream.collect(new StatusMappingCollector2(flowCollector, this.mapper), continuation);
        // Returns the suspension marker unchanged when upstream suspends, so the caller resumes
        // later. Otherwise collection has finished and Unit is returned.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
