/*
 * A Composable content lambda that draws the given icon at the design system's clickable icon
 * size, or nothing when the icon is null. Compose calls the two-argument invoke with a Composer
 * and change flags. That invoke unboxes them and delegates to the typed invoke, which can skip the
 * whole body when the flags and the composer allow it.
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

import io.mpos.paybutton.internal.boundary.Icon;
import io.mpos.paybutton.utils.PayworksExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;
import mpos.android.designsystem.theme.DefaultDimensions$ICON;

public final class CurrencySelectionIcon implements Function2 {
    public final Icon icon;

    public CurrencySelectionIcon(Icon icon) {
        this.icon = icon;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        // When the low two bits of $changed equal 2 and the composer reports it may skip, the
        // earlier output is kept and the group is closed without running the body.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1349541138, $changed, -1, "io.mpos.paybutton.internal.ui.modal.CurrencySelectionPartial.<anonymous> (CurrencySheet.kt:159)");
        }
        Icon boundaryBase = this.icon;
        // A null icon leaves the slot empty, so only the trace calls run.
        if (boundaryBase != null) {
            Painter painterPainterResource = PainterResources_androidKt.painterResource(PayworksExtKt.getIconResource(boundaryBase), $composer, 0);
            long jUnspecified_0d7_KjU = Color.Companion.getUnspecified_0d7_KjU();
            int i = 0;
            // The painter is resolved from the icon's resource id through painterResource on each
            // run of the body. It is passed with a null content description and a size fixed by a
            // Modifier.
            IconKt.VIcon_ww6aTOc(painterPainterResource, null, SizeKt.size_3ABfNKs(Modifier.Companion, DefaultDimensions$ICON.INSTANCE.getClickable_D9Ej5fM()), jUnspecified_0d7_KjU, $composer, i | 3120, 0);
        }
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
