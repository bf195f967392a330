/*
 * Composable icon slot for an entry field that draws the card drawable. It labels the icon with
 * text built from the held InputType: ViewStateMapper maps the input type to its hint label, and
 * CurrencyLabelFormatter turns that label into a String with the held Context. Both inputs are
 * fixed at construction. The generic invoke unboxes the change flags and forwards to the typed
 * overload.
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

public final class CardIconContent implements Function2 {
   public final Context context;
   public final InputType inputState;

   public CardIconContent(Context context, InputType inputState) {
      this.context = context;
      this.inputState = inputState;
   }

   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      // The body runs unless the change flags report nothing new and the composer permits
      // skipping. In that case skipToGroupEnd keeps the previously emitted icon.
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(406708736, changed, -1, "io.mpos.paybutton.internal.ui.component.getInputParams.<anonymous> (ExtendedEditText.kt:130)");
         }

         // Resolves the card drawable through painterResource inside composition, then passes the
         // formatted hint label as the icon's text argument.
         IconKt.VIcon_ww6aTOc(PainterResources_androidKt.painterResource(R.drawable.dui_icon_entryfield_card, composer, 0), CurrencyLabelFormatter.format(this.context, ViewStateMapper.enterHintLabel(this.inputState)), null, 0L, composer, 0, 12);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   /**
    * Function2 bridge that casts the composer, unboxes the flags and returns Unit.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
