/*
 * Draws the body of a permission rationale as a composable block adapted to the generic
 * two-argument function type. On each composition it wraps a column lambda and hands it to
 * VCenteredContent with the design system's element spacing. The lambda builds a
 * PermissionRationaleContent from the state captured at construction and draws it in the column
 * scope.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.layout.CenteredContentKt;
import mpos.android.designsystem.theme.DefaultDimensions$SPACING;

public final class PermissionRationaleContent2 implements Function2 {
    public final RationaleContent state;

    public PermissionRationaleContent2(RationaleContent rationaleContent) {
        this.state = rationaleContent;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // If the change bits in i's low two bits equal 2 and the composer may skip, the previous
        // output is kept and nothing below runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // This trace start is closed by the matching traceEventEnd after the layout call, under
        // the same isTraceInProgress check.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-367220729, i, -1, "io.mpos.paybutton.internal.ui.warning.PermissionRationaleContent.<anonymous> (PermissionRationaleView.kt:181)");
        }
        // The inner lambda is remembered under a fixed key so recomposition reuses it instead of
        // allocating a new one; the trailing ints are Compose change and default flags. The lambda
        // is the column content the block expects, and it draws PermissionRationaleContent there.
        Function3<ColumnScope, Composer, Integer, Unit> content = (scope, columnComposer, changed) -> {
            // A fresh PermissionRationaleContent is built on each run of the column lambda. It
            // always reads the same state object passed to this instance's constructor, and it
            // forwards the column scope, composer and change flags unchanged.
            new PermissionRationaleContent(this.state).invoke(scope, columnComposer, changed);
            return Unit.INSTANCE;
        };
        // The spacing argument is the element spacing from the design system's SPACING instance.
        // The remaining leading arguments are passed as null or 0.0f, and the column lambda
        // follows them.
        CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0f, null, DefaultDimensions$SPACING.INSTANCE.getElement_D9Ej5fM(), (Function3) ComposableLambdaKt.rememberComposableLambda(1938475767, true, content, composer, 54), composer, 24576, 7);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Untyped entry point: casts to Composer and Number, so other argument types throw
        // ClassCastException, and always returns Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
}
