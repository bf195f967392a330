/*
 * Cold Flow that does nothing until collected. On collect, it collects the source flow through a
 * TapToPhoneStatusCollector that wraps the downstream collector and the gateway, so each upstream
 * value passes through that collector on its way down.
 */
package io.mpos.paybutton.obfuscated;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
   public final Flow source;
   public final PayButtonTapToPhoneGateway transform;

   public MappingFlow(Flow source, PayButtonTapToPhoneGateway transform) {
      super();
      this.source = source;
      this.transform = transform;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.source.collect(new TapToPhoneStatusCollector(collector, this.transform), continuation);
      // Hands back the suspension marker when the upstream collect suspends; otherwise it reports
      // completion as Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
