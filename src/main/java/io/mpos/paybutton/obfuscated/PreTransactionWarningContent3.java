/*
 * Composable content for the pre-transaction warning screen. invoke looks for the first InfoText
 * item in the screen's info list, and if one exists, formats its value and passes it to
 * announceTitle. It then remembers two lambdas: PreTransactionWarningContent2, which captures the
 * screen and preferences, and WarningButtonsContent, which captures the screen and the dismiss
 * callback. Both lambdas go to VBaseLayout together with the formatted screen title. The typed
 * invoke runs all of this, and the untyped overload lets the Compose runtime call it as a
 * Function2.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.layout.BaseLayoutKt;

public final class PreTransactionWarningContent3 implements Function2 {

    public final ViewState.PreTransactionWarningScreen screen;

    public final Context context;

    public final SharedPreferences preferences;

    public final Function1 onDismiss;


    public PreTransactionWarningContent3(ViewState.PreTransactionWarningScreen preTransactionWarningScreen, Context context, SharedPreferences sharedPreferences, Function1 function1) {
        this.screen = preTransactionWarningScreen;
        this.context = context;
        this.preferences = sharedPreferences;
        this.onDismiss = function1;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low two bits of the change flags equal 2 and the composer may skip, the whole
        // group is skipped and the previous layout stays.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1944830501, i, -1, "io.mpos.paybutton.internal.ui.warning.PreTransactionWarningView.<anonymous> (PreTransactionWarningView.kt:39)");
            }
            // The loop runs over the whole list, but the null check keeps only the first InfoText
            // item's value. Later items are ignored, and if there are none the value stays null
            // and nothing is announced.
            StateMarker infoTextIfExists = null;
            for (Object item : this.screen.getInfoList()) if (item instanceof ViewState.ItemView.InfoItemView.InfoText && infoTextIfExists == null) infoTextIfExists = ((ViewState.ItemView.InfoItemView.InfoText) item).getValue();

            // The conditional announcement sits in its own replace group. Compose can then add or
            // drop it between recompositions, as the info text appears or disappears, without
            // disturbing the slots of the layout that follows.
            composer.startReplaceGroup(237377811);
            if (infoTextIfExists != null) {
                UtilsKtKt.announceTitle(CurrencyLabelFormatter.format(this.context, infoTextIfExists), composer, 0);
            }
            composer.endReplaceGroup();

            // Both lambdas are remembered under fixed keys, so recompositions reuse the same
            // lambda objects and only refresh what they capture.
            Function2 composableLambda = ComposableLambdaKt.rememberComposableLambda(-1380645793, true, new PreTransactionWarningContent2(this.screen, this.preferences), composer, 54);
            Function2 composableLambda2 = ComposableLambdaKt.rememberComposableLambda(1310317630, true, new WarningButtonsContent(this.screen, this.onDismiss), composer, 54);

            BaseLayoutKt.VBaseLayout(CurrencyLabelFormatter.format(this.context, this.screen.getTitle()), null, composableLambda, composableLambda2, composer, 3456, 2);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Bridge for the untyped Function2 call. It unboxes the flags, delegates to the typed invoke,
     * and returns Unit.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
