/*
 * Stateless composable body that emits only the secure keyboard spacer. It is shared through
 * INSTANCE, which PinViewContent wraps in a composable lambda. The typed invoke skips when the
 * change flags allow, and the generic invoke adapts it to Function2 by unboxing the flags and
 * returning Unit.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SecureKeyboardSpacerContent implements Function2 {
   public static final SecureKeyboardSpacerContent INSTANCE = new SecureKeyboardSpacerContent();

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // The body has no parameters of its own, so whether it runs depends only on the caller's
      // change flags and on whether the composer permits skipping.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1866028403, changed, -1, "io.mpos.paybutton.internal.ui.ComposableSingletons$PinViewKt.lambda-1.<anonymous> (PinView.kt:91)");
         }

         SecureInputSpacerKt.SecureKeyboardSpacer(composer, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
