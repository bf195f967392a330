/*
 * Composable callback that lays out the device-capabilities check screen as vertically centered
 * content. It reads the element spacing from the design system and wraps the per-screen body in a
 * remembered composable lambda that receives the stored screen. It then hands both the spacing and
 * the lambda to VCenteredContent.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.layout.CenteredContentKt;
import mpos.android.designsystem.theme.DefaultDimensions$SPACING;

public final class DeviceCheckContent implements Function2 {
   public final ViewState.DeviceCapabilitiesEnabledCheckScreen screen;

   public DeviceCheckContent(ViewState.DeviceCapabilitiesEnabledCheckScreen screen) {
      this.screen = screen;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // Skipped only when the low two bits of changed are 2 and the composer is skipping;
      // otherwise the layout is emitted, wrapped in trace events when tracing is on.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1714602618, changed, -1, "io.mpos.paybutton.internal.ui.warning.DeviceCapabilitiesEnabledCheckView.<anonymous>.<anonymous> (DeviceCapabilitiesEnabledCheckView.kt:54)");
         }

         float spacing = DefaultDimensions$SPACING.INSTANCE.getElement_D9Ej5fM();
         // rememberComposableLambda keeps one lambda for this key in the composition, so
         // recompositions reuse it. Its body forwards only bits 1 to 3 (mask 14) of its change
         // flags to DeviceCheckLambda.
         Function3 content = (Function3)ComposableLambdaKt.rememberComposableLambda(-1402256266, true, (Function3) (scope, c, ch) -> { DeviceCheckLambdaKt.DeviceCheckLambda((androidx.compose.foundation.layout.ColumnScope) scope, this.screen, (Composer) c, ((Integer) ch) & 14); return Unit.INSTANCE; }, composer, 54);
         CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0F, null, spacing, content, composer, 24576, 7);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
