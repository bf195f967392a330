/*
 * Composable body for a pre-transaction warning screen. It centres its content with the design
 * system's element spacing. It fills that content by calling
 * PreTransactionWarningContentKt.PreTransactionWarningContent with the screen and the
 * SharedPreferences captured at construction. Compose calls invoke with a Composer and change
 * flags, and the inner content lambda is created through rememberComposableLambda so the composer
 * keeps it across recompositions.
 */
package io.mpos.paybutton.obfuscated;

import android.content.SharedPreferences;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.layout.CenteredContentKt;
import mpos.android.designsystem.theme.DefaultDimensions$SPACING;

public final class PreTransactionWarningContent2 implements Function2 {
    public final ViewState.PreTransactionWarningScreen $screen;
    /**
     * Handed straight through to the warning content; nothing in this class reads or writes it.
     */
    public final SharedPreferences $preferences;

    public PreTransactionWarningContent2(ViewState.PreTransactionWarningScreen preTransactionWarningScreen, SharedPreferences sharedPreferences) {
        this.$screen = preTransactionWarningScreen;
        this.$preferences = sharedPreferences;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changedFlags) {
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1380645793, changedFlags, -1, "io.mpos.paybutton.internal.ui.warning.PreTransactionWarningView.<anonymous>.<anonymous> (PreTransactionWarningView.kt:46)");
        }
        // The inner lambda receives a ColumnScope from the centred layout and forwards only the
        // bits of its change flags kept by the & 14 mask to the content.
        CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0f, null, DefaultDimensions$SPACING.INSTANCE.getElement_D9Ej5fM(), (Function3) ComposableLambdaKt.rememberComposableLambda(1748416367, true, (Function3) (scope, c, ch) -> { PreTransactionWarningContentKt.PreTransactionWarningContent((androidx.compose.foundation.layout.ColumnScope) scope, this.$screen, this.$preferences, (Composer) c, ((Integer) ch) & 14); return Unit.INSTANCE; }, composer, 54), composer, 24576, 7);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Generic Function2 entry point: it casts the arguments to Composer and Number, else
        // throws, and always returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
