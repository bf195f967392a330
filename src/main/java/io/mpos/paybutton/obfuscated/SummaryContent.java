/*
 * Composable body that draws the summary screen's top app bar, titled with the screen title
 * formatted through AmountFormatter. When the screen has secondary buttons, a TopBarActionContent
 * built from the shared state and context fills the bar's action slot; otherwise that slot is
 * null.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.component.appbar.TopAppBarKt;

public final class SummaryContent implements Function2 {
    public final Context context;
    public final ViewState.SummaryScreen summaryScreen;
    public final MutableState state;

    public SummaryContent(Context context, ViewState.SummaryScreen summaryScreen, MutableState mutableState) {
        this.context = context;
        this.summaryScreen = summaryScreen;
        this.state = mutableState;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips re-running when the low two bits of the changed mask are 2 and the composer allows
        // skipping, which keeps the last drawn bar.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1824953212, i, -1, "io.mpos.paybutton.internal.ui.SummaryView.<anonymous> (SummaryView.kt:58)");
        }
        String title = AmountFormatter.format(this.context, this.summaryScreen.getTitle());
        // The modifier, navigation action and navigation icon are all passed to VTopAppBar as
        // null.
        Modifier modifier = null;
        Function0 navigationAction = null;
        ImageVector navigationIcon = null;
        // The replace group wraps the branch so either outcome occupies its own slot range, and
        // endReplaceGroup must follow on both paths.
        composer.startReplaceGroup(-1431984207);
        ComposableLambda actions;
        // The top bar only gets actions when there are secondary buttons to show.
        if (!this.summaryScreen.getSecondaryButtonList().isEmpty()) {
            TopBarActionContent content = new TopBarActionContent(this.state, this.context);
            // rememberComposableLambda keeps one lambda object under this key across
            // recompositions. The lambda forwards the row scope and composer to the content and
            // passes on only the changed bits masked by 14.
            actions = ComposableLambdaKt.rememberComposableLambda(12975465, true, (Function3) (scope, c, ch) -> { content.invoke((androidx.compose.foundation.layout.RowScope) scope, (Composer) c, ((Integer) ch) & 14); return Unit.INSTANCE; }, composer, 54);
        } else {
            actions = null;
        }
        composer.endReplaceGroup();
        TopAppBarKt.VTopAppBar(title, modifier, navigationAction, navigationIcon, (Function3) actions, composer, 0, 14);
        // Closes the trace event opened above when tracing is on.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
