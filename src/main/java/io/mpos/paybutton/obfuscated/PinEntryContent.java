/*
 * Supplies the body of a PIN entry screen to Jetpack Compose as a two-argument function of
 * composer and change flags. It keeps the screen state and Android context given at construction.
 * When invoked, it places a vertically centred layout whose content lambda creates a
 * PinEntryContent2 with those same two values. The Object-typed invoke unboxes its arguments,
 * calls the typed one and returns Unit.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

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

public final class PinEntryContent implements Function2 {
    public final ViewState.PinEntryScreen screen;
    public final Context context;

    public PinEntryContent(ViewState.PinEntryScreen screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed are 2 and the composer reports it may skip, the whole
        // group is skipped and nothing below is run.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace start and end are emitted only while tracing is active, and they must stay paired
        // around the body.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(531442127, changed, -1,
                    "io.mpos.paybutton.internal.ui.PinView.<anonymous> (PinView.kt:57)");
        }
        // The content lambda is remembered under a fixed key, so recomposition reuses it. Each
        // call still builds a new PinEntryContent2 and forwards the column scope.
        CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0F, null, 0.0F,
                (Function3) ComposableLambdaKt.rememberComposableLambda(-423635745, true,
                        (Function3) (scope, c, ch) -> { new PinEntryContent2(screen, context).invoke((androidx.compose.foundation.layout.ColumnScope) scope, (Composer) c, ((Integer) ch) & 14); return Unit.INSTANCE; }, composer, 54),
                composer, 24576, 15);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
