/*
 * Composable body for an info screen. It reads the current layout properties from the composition
 * and places the screen's content in a centered container, passing along the screen state and the
 * action callback. The outer invoke only unboxes its arguments; the typed invoke does the work.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Dp;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.data.LayoutProperties;
import mpos.android.designsystem.layout.BaseLayoutKt;
import mpos.android.designsystem.layout.CenteredContentKt;

public final class InfoViewContent implements Function2 {
    public final Function1 onAction;
    public final ViewState.InfoScreen screen;

    public InfoViewContent(ViewState.InfoScreen viewState$InfoScreen, Function1 function1) {
        this.screen = viewState$InfoScreen;
        this.onAction = function1;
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
            ComposerKt.traceEventStart(1810769287, i, -1, "io.mpos.paybutton.internal.ui.InfoView.<anonymous> (InfoView.kt:60)");
        }
        // The layout properties are read here, outside the inner lambda, and captured by it, so
        // the content gets the value current at this level of the composition.
        LayoutProperties layoutProperties = (LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties());
        // The content lambda is kept in the composer under a fixed key. Only bits 1 to 3 of its
        // change mask (ch & 14) go on to the content function, together with the captured screen,
        // callback and layout properties.
        CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0f, null, 0.0f, (Function3) ComposableLambdaKt.rememberComposableLambda(-76758889, true, (Function3) (scope, c, ch) -> { InfoViewContentLambdaKt.InfoViewContent((androidx.compose.foundation.layout.ColumnScope) scope, this.screen, this.onAction, layoutProperties, (Composer) c, ((Integer) ch) & 14); return Unit.INSTANCE; }, composer, 54), composer, 24624, 13);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
