/*
 * Composable screen body that shows the current permission rationale, if there is one. On each
 * composition it reads the shared PermissionRationale.currentWarning holder. When a warning is
 * present, it passes that warning and the onAction callback given at construction to
 * showPermissionRationaleContent; otherwise it draws nothing.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PermissionRationaleScreen implements Function2 {
    public final Function1 onAction;

    public PermissionRationaleScreen(Function1 function1) {
        this.onAction = function1;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(778279907, i, -1, "io.mpos.paybutton.internal.ui.warning.PermissionRationaleView.<anonymous> (PermissionRationaleView.kt:79)");
        }
        // The warning is read from the shared holder at each composition, not captured, so it
        // reflects whatever value the holder has now.
        RationaleContent rationaleContentValue = (RationaleContent) PermissionRationale.currentWarning.getValue();
        // A null warning leaves the block empty, and trace start and end still pair up.
        if (rationaleContentValue != null) {
            PermissionRationale.showPermissionRationaleContent(this.onAction, rationaleContentValue, composer);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // A bridge for untyped callers. It throws ClassCastException on wrong argument types and
        // returns Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
}
