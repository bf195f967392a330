/*
 * Compose content that draws the filled vertical-dots icon with the more-actions text, which it
 * resolves through the stored context. It is called through the generic Function2 entry point.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MoreVertKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;

//region functions
public final class MoreActionsIcon implements Function2 {
    //region class fields
    public final Context context;
    //endregion

    //region constructors
    public MoreActionsIcon(final Context context) {
        this.context = context;
    }
    //endregion

    //region functions
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skips when the low two bits of i equal 2 and the composer allows it. For example, i = 6
        // gives 6 & 3 = 2 and keeps the last output, while i = 3 redraws.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace start and trace end are guarded by the same check, so they stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(163976203, i, -1, "io.mpos.paybutton.internal.ui.SummaryView.<anonymous>.<anonymous>.<anonymous> (SummaryView.kt:62)");
        }
        IconKt.VIcon_ww6aTOc(MoreVertKt.getMoreVert(Icons.Filled.INSTANCE), AmountFormatter.resolveText(this.context, ActionButtonType.MORE_ACTIONS), null, 0L, composer, 0, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Casts the boxed arguments; anything that is not a Composer and a Number fails with
        // ClassCastException.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
    //endregion
}
//endregion
