/*
 * A Composable content lambda that draws a filled play-arrow icon when paused is true and a pause
 * icon otherwise, through VIcon with no content description. The generic invoke unboxes the
 * Composer and change flags and hands them to the typed invoke. The typed invoke skips drawing
 * when the flags show no change and the composer allows skipping.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PauseKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;

public final class PlayPauseIcon implements Function2 {
    public final boolean paused;

    public PlayPauseIcon(boolean z) {
        this.paused = z;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        boolean paused = this.paused;
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-171741936, i, -1, "io.mpos.paybutton.internal.ui.PresentCardView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PresentCardView.kt:226)");
        }
        // paused is fixed at construction, so showing the other icon needs a new PlayPauseIcon
        // instance.
        IconKt.VIcon_ww6aTOc(paused ? PlayArrowKt.getPlayArrow(Icons.Filled.INSTANCE) : PauseKt.getPause(Icons.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
