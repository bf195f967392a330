/*
 * Compose content that draws the icon for a selectable item. The painter comes from the item's
 * icon resource, is sized to the design system's clickable icon dimension and uses an unspecified
 * colour. A null item draws nothing, and the generic Function2 entry point forwards to the typed
 * invoke.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import io.mpos.paybutton.utils.PayworksExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;
import mpos.android.designsystem.theme.DefaultDimensions$ICON;

//region functions
public final class SelectableItemIcon implements Function2 {
    //region class fields
    public final io.mpos.paybutton.internal.boundary.BoundaryBase item;
    //endregion

    //region constructors
    public SelectableItemIcon(final io.mpos.paybutton.internal.boundary.BoundaryBase boundaryBase) {
        this.item = boundaryBase;
    }

    //endregion

    //region functions
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Skip check on the low two bits of i: with i = 2 and a skipping composer, the previous
        // output is kept.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2098525439, i, -1, "io.mpos.paybutton.internal.ui.partial.BottomSheetSelectionItemPartial.<anonymous> (SelectableItemPartial.kt:96)");
        }
        final io.mpos.paybutton.internal.boundary.BoundaryBase element = this.item;
        // A null item skips drawing but still reaches the trace end, so a started trace section is
        // always closed.
        if (element != null) {
            // The resource id is looked up from the item on every composition, so the painter
            // follows whatever icon the current item maps to.
            final Painter painterResource = PainterResources_androidKt.painterResource(PayworksExtKt.getIconResource(element), composer, 0);
            final long unspecified_0d7_kjU = Color.Companion.getUnspecified_0d7_KjU();
            // The size comes from the design system's ICON dimensions rather than a literal value.
            final Modifier size_3abfnks = SizeKt.size_3ABfNKs(Modifier.Companion, DefaultDimensions$ICON.INSTANCE.getClickable_D9Ej5fM());
            final int $stable = 0;
            IconKt.VIcon_ww6aTOc(painterResource, null, size_3abfnks, unspecified_0d7_kjU, composer, 0 | 3120 | $stable, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Casts the composer and unboxes the number before drawing, then returns Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
    //endregion
}
//endregion
