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

/**
 * A Composable content lambda for the signature screen's two actions: a filled continue button and
 * an outlined cancel button. Each button takes its label from a string resource and is wired to
 * the callback given at construction. The generic invoke unboxes Compose's arguments for the typed
 * invoke, which skips when nothing changed and skipping is allowed.
 */
public final class SignatureViewButtons implements Function2 {
    public final boolean enabled;
    public final Function0 onContinue;
    public final Function0 onCancel;

    public SignatureViewButtons(boolean enabled, Function0 onContinue, Function0 onCancel) {
        this.enabled = enabled;
        this.onContinue = onContinue;
        this.onCancel = onCancel;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1191004266, $changed, -1, "io.mpos.paybutton.internal.ui.SignatureViewBottomBar.<anonymous> (SignatureView.kt:149)");
        }
        String contBtnLabel = StringResources_androidKt.stringResource(R.string.dui_label_continue, $composer, 0);
        // Only the continue button receives enabled. The trailing 10 is a defaults mask, binary
        // 1010, so the second and fourth arguments (null and false) are replaced by VButton's own
        // defaults.
        ButtonKt.VButton(contBtnLabel, null, enabled, false, onContinue, $composer, 0, 10);
        String cancelBtnLabel = StringResources_androidKt.stringResource(R.string.dui_cancel, $composer, 0);
        // Mask 14, binary 1110, marks the second, third and fourth arguments as defaulted. The
        // false values passed here therefore do not set the cancel button's flags;
        // VOutlinedButton's defaults apply instead.
        OutlinedButtonKt.VOutlinedButton(cancelBtnLabel, null, false, false, onCancel, $composer, 0, 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
