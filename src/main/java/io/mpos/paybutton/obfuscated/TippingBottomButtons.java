/*
 * Composable that fills the bottom-button area for tipping. It builds a TippingButtons lambda from
 * the two labels and actions and passes it, held in the composer, as the BottomButtons content. A
 * null secondary label is passed on unchanged, and TippingButtons replaces it.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.layout.BottomButtonsKt;

public final class TippingBottomButtons implements Function2 {
    public final Function0 primaryAction;
    public final String primaryLabel;
    public final Function0 secondaryAction;
    public final String secondaryLabel;

    public TippingBottomButtons(String str, Function0 function0, String str2, Function0 function02) {
        this.primaryLabel = str;
        this.primaryAction = function0;
        this.secondaryLabel = str2;
        this.secondaryAction = function02;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips the whole bottom area when the mask reports no change and skipping is allowed.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(797771024, i, -1, "io.mpos.paybutton.internal.ui.tipping.TippingInputContent.<anonymous> (TippingInputView.kt:304)");
        }
        // The content lambda is held under a fixed key. A new TippingButtons is created on each
        // run that is not skipped and handed to that holder, so the buttons always reflect the
        // latest labels and actions.
        BottomButtonsKt.BottomButtons((Function2) ComposableLambdaKt.rememberComposableLambda(-912099195, true, new TippingButtons(this.primaryLabel, this.primaryAction, this.secondaryLabel, this.secondaryAction), composer, 54), composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
