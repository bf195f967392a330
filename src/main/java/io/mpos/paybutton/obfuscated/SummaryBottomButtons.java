/*
 * Composable callback that places the summary screen's actions in the design system's
 * BottomButtons container. The container's content is a remembered lambda that builds a
 * SummaryViewContent2 from the stored screen and onAction on each call. It then invokes that
 * object with the container's composer and flags.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.layout.BottomButtonsKt;

public final class SummaryBottomButtons implements Function2 {
   public final ViewState.SummaryScreen screen;
   public final Function1 onAction;

   public SummaryBottomButtons(ViewState.SummaryScreen screen, Function1 onAction) {
      this.screen = screen;
      this.onAction = onAction;
   }

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // Skips only if the low two bits of changed equal 2 and the composer is skipping; otherwise
      // the container is emitted inside optional trace events.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-538470907, changed, -1, "io.mpos.paybutton.internal.ui.SummaryView.<anonymous> (SummaryView.kt:80)");
         }

         // The lambda itself is remembered, but a fresh SummaryViewContent2 is made each time it
         // runs, so it always uses the screen and callback this object holds.
         BottomButtonsKt.BottomButtons((Function2)ComposableLambdaKt.rememberComposableLambda(-1854416720, true, (Function2) (c, ch) -> { new SummaryViewContent2(this.screen, this.onAction).invoke((Composer) c, ((Integer) ch).intValue()); return Unit.INSTANCE; }, composer, 54), composer, 6);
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
