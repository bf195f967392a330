/*
 * Composable callback that draws the date entry-field icon. The icon's accessibility description
 * is the hint label for the stored input type, resolved against the stored Context. Callers build
 * it with a Context and an InputType, and Compose invokes it through the generic Function2 bridge,
 * which unboxes the change flags and forwards to the typed invoke.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import io.mpos.paybutton.internal.boundary.ViewStateMapper;
import io.mpos.paybutton.toolkit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;

public final class DateEntryIcon implements Function2 {
   public final Context context;
   public final InputType inputType;

   public DateEntryIcon(Context context, InputType inputType) {
      this.context = context;
      this.inputType = inputType;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // Work is skipped only when the low two bits of changed equal 2 and the composer reports
      // skipping. For example, changed 2 while skipping jumps to the group end, and changed 0
      // always draws the icon.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1487367036, changed, -1, "io.mpos.paybutton.internal.ui.component.getInputParams.<anonymous> (ExtendedEditText.kt:93)");
         }

         Painter icon = PainterResources_androidKt.painterResource(R.drawable.dui_icon_entryfield_date, composer, 0);
         // The hint label is chosen by inputType, so changing the input type changes what screen
         // readers announce for the icon.
         String description = AmountFormatter.resolveText(this.context, ViewStateMapper.enterHintLabel(this.inputType));
         IconKt.VIcon_ww6aTOc(icon, description, null, 0L, composer, 0, 12);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Returns Unit because the Function2 contract needs an object result.
      this.invoke((Composer)composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
