/*
 * Composable bottom-bar slot for an info screen that hands the screen and the event callback to
 * InfoViewKt.showInfoViewBottomBar on each composition.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InfoScreenContent implements Function2 {
    public final ViewState.InfoScreen $screen;
    public final Function1 $onEvent;

    public InfoScreenContent(ViewState.InfoScreen infoScreen, Function1 function1) {
        this.$screen = infoScreen;
        this.$onEvent = function1;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changedFlags) {
        // Skips the pass when the flags report no change and the composer permits skipping;
        // otherwise it delegates every time and keeps no cached state of its own.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-162396091, changedFlags, -1, "io.mpos.paybutton.internal.ui.InfoView.<anonymous> (InfoView.kt:83)");
        }
        InfoViewKt.showInfoViewBottomBar(this.$screen, this.$onEvent, composer);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Generic Function2 entry point: it casts the arguments to Composer and Number, else
        // throws, and always returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
