/*
 * Composable body that starts a launched effect and then renders shared content in a vertically
 * centered layout. The effect builds a DesignSystemInitializer from the current layout properties
 * and the held Context, and invokes it. The effect lambda is remembered, and it is rebuilt only
 * when the context or the layout properties instance changes. The generic two-argument invoke
 * unboxes the change flags and forwards to the typed overload.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.data.LayoutProperties;
import mpos.android.designsystem.layout.BaseLayoutKt;
import mpos.android.designsystem.layout.CenteredContentKt;
import mpos.android.designsystem.theme.DefaultDimensions;

public final class AccessibilityContent implements Function2 {
   public final Context context;

   public AccessibilityContent(Context context) {
      this.context = context;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // The body runs unless the change flags report nothing new and the composer permits
      // skipping. In that case the else branch keeps the previous output through skipToGroupEnd.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-881555365, changed, -1, "io.mpos.paybutton.internal.ui.AccessibilityView.<anonymous> (AccessibilityView.kt:63)");
         }

         // Reads the LayoutProperties supplied through the composition local, so the effect sees
         // whatever an enclosing layout provided.
         LayoutProperties properties = (LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties());
         Unit unit = Unit.INSTANCE;
         composer.startReplaceGroup(1044630482);
         // The non-short-circuit | makes both changedInstance calls run on every pass, so each one
         // records its value in the slot table.
         boolean invalid = composer.changedInstance(this.context) | composer.changedInstance(properties);
         Context context = this.context;
         Object remembered = composer.rememberedValue();
         // Builds a new effect lambda when either input changed or nothing has been remembered
         // yet; otherwise the stored lambda is reused.
         if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = (Function2) (scope, cont) -> { new DesignSystemInitializer(properties, context).invoke(); return Unit.INSTANCE; };
            composer.updateRememberedValue(remembered);
         }

         Function2 effect = (Function2) remembered;
         composer.endReplaceGroup();
         // The effect is keyed on the constant Unit, so it launches when this content enters the
         // composition and is not restarted when the remembered lambda is rebuilt.
         EffectsKt.LaunchedEffect(unit, effect, composer, 6);
         float spacing = DefaultDimensions.SPACING.INSTANCE.getElement_D9Ej5fM();
         // Uses the design system's element spacing between items and passes the shared
         // centered-content lambda as the body.
         CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0F, null, spacing, (Function3) ComposableSingletons.centeredContent, composer, 24576, 7);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   /**
    * Adapter for callers that see only Function2: it casts the composer, unboxes the change flags
    * and returns Unit.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
