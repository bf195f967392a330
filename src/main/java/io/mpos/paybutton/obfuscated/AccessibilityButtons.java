/*
 * Compose content that draws an enable button and then an outlined cancel button, and reports the
 * choice through one callback: true for enable, false for cancel. The two-argument invoke unboxes
 * the composer and change mask and passes them to the typed invoke. The typed invoke reads both
 * labels from string resources and keeps each click handler in the composer, so a recomposition
 * with the same callback reuses the same handlers.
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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;

public final class AccessibilityButtons implements Function2 {
    /**
     * Called only from the two click handlers, never while composing.
     */
    public final Function1 onResult;

    public AccessibilityButtons(Function1 function1) {
        this.onResult = function1;
    }

    public static final Unit onEnableClick(Function1 function1) {
        function1.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    public static final Unit onCancelClick(Function1 function1) {
        function1.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // A low two-bit value of 2 means no input changed. If the composer also allows skipping,
        // the group is reused and neither button is redrawn.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2064572900, i, -1, "io.mpos.paybutton.internal.ui.AccessibilityView.<anonymous> (AccessibilityView.kt:85)");
        }
        String stringResource = StringResources_androidKt.stringResource(R.string.dui_enable, composer, 0);
        composer.startReplaceGroup(1044655241);
        // The handler is rebuilt only when onResult differs from the last one seen or nothing is
        // stored yet, so a new callback never runs behind a stale closure.
        boolean changed = composer.changed(this.onResult);
        Function1 function1 = this.onResult;
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = (Function0) () -> onEnableClick(function1);
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function0 = (Function0) rememberedValue;
        composer.endReplaceGroup();
        ButtonKt.VButton(stringResource, null, false, false, function0, composer, 0, 14);
        String stringResource2 = StringResources_androidKt.stringResource(R.string.dui_cancel, composer, 0);
        // A separate replace group gives the cancel handler its own remembered slot, apart from
        // the enable handler's slot.
        composer.startReplaceGroup(1044660042);
        boolean changed2 = composer.changed(this.onResult);
        Function1 function12 = this.onResult;
        Object rememberedValue2 = composer.rememberedValue();
        if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = (Function0) () -> onCancelClick(function12);
            composer.updateRememberedValue(rememberedValue2);
        }
        composer.endReplaceGroup();
        OutlinedButtonKt.VOutlinedButton(stringResource2, null, false, false, (Function0) rememberedValue2, composer, 0, 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
