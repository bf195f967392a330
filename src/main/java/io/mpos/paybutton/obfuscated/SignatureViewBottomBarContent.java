/*
 * A Composable content lambda that renders SignatureViewBottomBar with the result callback,
 * enabled flag and graphics layer, all fixed at construction. Compose calls the generic invoke,
 * which unboxes the Composer and change flags for the typed invoke. The typed invoke returns early
 * without drawing when the flags show no change and the composer allows skipping.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.layer.GraphicsLayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SignatureViewBottomBarContent implements Function2 {
    public final GraphicsLayer layer;
    public final Function1 onResult;
    public final boolean enabled;

    /**
     * The constructor takes layer, callback, enabled, but the bottom bar call takes callback,
     * enabled, layer. Keep both orders in mind when editing either signature.
     */
    public SignatureViewBottomBarContent(GraphicsLayer graphicsLayer, Function1 function1, boolean z) {
        this.onResult = function1;
        this.enabled = z;
        this.layer = graphicsLayer;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer $composer, int $changed) {
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1175610448, $changed, -1, "io.mpos.paybutton.internal.ui.SignatureView.<anonymous> (SignatureView.kt:106)");
        }
        SignatureScreenKt.SignatureViewBottomBar(this.onResult, this.enabled, this.layer, $composer, 0);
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
