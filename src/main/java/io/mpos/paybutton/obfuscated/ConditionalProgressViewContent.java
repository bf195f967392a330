/*
 * Renders a fixed piece of UI with one shared INSTANCE, since it captures no state. It passes the
 * playerOverlay content from PlayerComposables to VCenteredContent, so it depends only on the
 * composer and the change flags.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import mpos.android.designsystem.layout.CenteredContentKt;

public final class ConditionalProgressViewContent implements Function2 {
    public static final ConditionalProgressViewContent INSTANCE = new ConditionalProgressViewContent();

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // The body runs unless the low two change-flag bits equal 2 and the composer allows
        // skipping. In that case skipToGroupEnd keeps the last output.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1980440703, i, -1, "io.mpos.paybutton.internal.ui.warning.ComposableSingletons$ConditionalProgressViewKt.lambda-2.<anonymous> (ConditionalProgressView.kt:20)");
            }
            // The default mask 15 is binary 1111, so the first four arguments take their defaults
            // and the nulls and zeros passed here are ignored.
            CenteredContentKt.VCenteredContent_JkgoBcI(null, 0.0f, null, 0.0f, (Function3) PlayerComposables.playerOverlay, composer, 24576, 15);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
