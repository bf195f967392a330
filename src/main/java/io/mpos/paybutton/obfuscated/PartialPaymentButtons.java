/*
 * Composable button column for the partial-payment input screen. The first button is a confirm
 * button titled from the screen's confirmation button, enabled only while the shared input text is
 * non-empty. The second is an outlined cancel button labelled from a string resource. The confirm
 * handler is remembered and rebuilt only when the onConfirm callback changes, while onCancel is
 * passed straight through. Reading inputText's value during invoke subscribes this content to the
 * state, so the enabled flag follows each edit.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

import io.mpos.paybutton.R;
import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;

public final class PartialPaymentButtons implements Function2 {
   public final Context context;
   public final ViewState.PartialPaymentInputScreen screen;
   public final Function0 onConfirm;
   public final Function0 onCancel;
   /**
    * Shared text state whose current value decides whether confirm is enabled.
    */
   public final MutableState inputText;

   public PartialPaymentButtons(Context context, ViewState.PartialPaymentInputScreen screen, Function0 onConfirm, Function0 onCancel, MutableState inputText) {
      this.context = context;
      this.screen = screen;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
      this.inputText = inputText;
   }

   /**
    * Helper that the remembered click lambda calls: it runs the confirm callback and returns Unit
    * to satisfy Function0.
    */
   public static final Unit onConfirmClick(Function0 onConfirm) {
      onConfirm.invoke();
      return Unit.INSTANCE;
   }

   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   public final void invoke(Composer composer, int changed) {
      if ((changed & 3) != 2 || !composer.getSkipping()) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(942436039, changed, -1, "io.mpos.paybutton.internal.ui.PartialPaymentView.<anonymous> (PartialPaymentView.kt:139)");
         }

         // Resolves the screen's confirmation title to display text with the held Context.
         String confirmButtonLabel = CurrencyLabelFormatter.format(this.context, this.screen.getConfirmationButton().getTitle());
         // Casts the state value to String and tests its length, so "" disables confirm and "5"
         // enables it.
         boolean enabled = ((String) this.inputText.getValue()).length() > 0;
         composer.startReplaceGroup(637634804);
         // changed compares onConfirm with the value stored on the previous pass, so a new
         // callback instance invalidates the remembered wrapper.
         boolean confirmChanged = composer.changed(this.onConfirm);
         Function0 onConfirm = this.onConfirm;
         Object remembered = composer.rememberedValue();
         // Creates the wrapper on the first composition or after onConfirm changes; otherwise the
         // stored wrapper is reused.
         if (confirmChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> onConfirmClick(onConfirm);
            composer.updateRememberedValue(remembered);
         }

         Function0 confirmClick = (Function0) remembered;
         composer.endReplaceGroup();
         // Confirm receives the remembered wrapper rather than onConfirm itself, so it keeps the
         // same lambda instance across recompositions while the callback is unchanged.
         ButtonKt.VButton(confirmButtonLabel, null, enabled, false, confirmClick, composer, 0, 10);
         // Cancel takes onCancel as is, with its label from the shared cancel string resource.
         OutlinedButtonKt.VOutlinedButton(StringResources_androidKt.stringResource(R.string.dui_cancel, composer, 0), null, false, false, this.onCancel, composer, 0, 14);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

      } else {
         composer.skipToGroupEnd();
      }
   }

   /**
    * Function2 bridge that casts the composer, unboxes the change flags and returns Unit.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      invoke((Composer) composer, ((Number) changed).intValue());
      return Unit.INSTANCE;
   }
}
