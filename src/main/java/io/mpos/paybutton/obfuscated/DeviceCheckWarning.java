/*
 * Composable callback that renders the default bottom bar for a device-capabilities check screen.
 * The screen's type selects the bar through renderBottomBarDefault, and the stored onAction
 * callback is passed through unchanged so user actions reach the caller.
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

public final class DeviceCheckWarning implements Function2 {
    public DeviceCheckWarning(ViewState.DeviceCapabilitiesEnabledCheckScreen screen, Function1 onAction) {
        super();

        this.screen = screen;
        this.onAction = onAction;
    }

    public final ViewState.DeviceCapabilitiesEnabledCheckScreen screen;
    public final Function1 onAction;

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, the bar is not
        // rebuilt and the group is skipped; any other flags render it.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1123951623, changed, -1, "io.mpos.paybutton.internal.ui.warning.DeviceCapabilitiesEnabledCheckView.<anonymous>.<anonymous> (DeviceCapabilitiesEnabledCheckView.kt:60)");
            }

            DeviceCapabilitiesEnabledCheckViewKtKt.renderBottomBarDefault(screen.getType(), this.onAction, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Generic entry point: unboxes the flags, runs the typed invoke and returns Unit.
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
