/*
 * Draws a filled primary button and an outlined secondary button for tipping, each tied to its own
 * action. If the secondary label is null, the secondary button shows the no-tip string resource
 * instead.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import io.mpos.paybutton.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;

public final class TippingButtons implements Function2 {
    public final Function0 primaryAction;
    public final String primaryLabel;
    public final Function0 secondaryAction;
    /**
     * May be null; in that case the no-tip text is shown in its place.
     */
    public final String secondaryLabel;

    public TippingButtons(String str, Function0 function0, String str2, Function0 function02) {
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
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-912099195, i, -1, "io.mpos.paybutton.internal.ui.tipping.TippingInputContent.<anonymous>.<anonymous> (TippingInputView.kt:305)");
        }
        // The primary label is shown as given, with no fallback, unlike the secondary label.
        ButtonKt.VButton(this.primaryLabel, null, false, false, this.primaryAction, composer, 0, 14);
        String str = this.secondaryLabel;
        // The resource lookup sits in its own replace group, which is entered whether or not the
        // label is null, so the composition keeps a steady structure in both cases.
        composer.startReplaceGroup(-1698926610);
        if (str == null) {
            str = StringResources_androidKt.stringResource(R.string.dui_no_tip, composer, 0);
        }
        composer.endReplaceGroup();
        // Both buttons are drawn on every run that is not skipped. A null label changes only the
        // text, never whether the secondary action is offered.
        OutlinedButtonKt.VOutlinedButton(str, null, false, false, this.secondaryAction, composer, 0, 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
