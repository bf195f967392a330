/*
 * Builds the screen that asks the user to turn on a device capability. It picks a title key from
 * the screen type and formats it with the context, then lays the screen out with VBaseLayout using
 * two remembered child lambdas. DeviceCheckContent gets only the screen, and DeviceCheckWarning
 * gets the screen plus onAction. The captured context, screen and onAction are read on each
 * composition and never reassigned.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.layout.BaseLayoutKt;

public final class DeviceCapabilitiesEnabledCheckContent implements Function2 {
    public final Context context;
    public final ViewState.DeviceCapabilitiesEnabledCheckScreen screen;
    public final Function1 onAction;

    public DeviceCapabilitiesEnabledCheckContent(Context context, ViewState.DeviceCapabilitiesEnabledCheckScreen screen, Function1 onAction) {
        this.context = context;
        this.screen = screen;
        this.onAction = onAction;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        ActionButtonType amountKind;
        // This uses the same skip rule as the other composables here: when the low flag bits equal
        // 2 and skipping is allowed, control drops to skipToGroupEnd at the bottom.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2118073738, i, -1, "io.mpos.paybutton.internal.ui.warning.DeviceCapabilitiesEnabledCheckView.<anonymous> (DeviceCapabilitiesEnabledCheckView.kt:51)");
            }
            Context context2 = this.context;
            // BLUETOOTH gets the Bluetooth title key, and every other type, NFC included, falls
            // through to the NFC title key.
            if (this.screen.getType() == ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH) {
                amountKind = ActionButtonType.ENABLE_BLUETOOTH_TITLE;
            } else {
                amountKind = ActionButtonType.ENABLE_NFC_TITLE;
            }
            String title = CurrencyLabelFormatter.format(context2, amountKind);
            // rememberComposableLambda keeps one lambda per key across recompositions, so the
            // child content is not rebuilt each time this body runs.
            ComposableLambda rememberComposableLambda = ComposableLambdaKt.rememberComposableLambda(-1714602618, true, new DeviceCheckContent(this.screen), composer, 54);
            // The default mask 2 is binary 10, so only the second argument takes its default and
            // the null passed for it is ignored.
            BaseLayoutKt.VBaseLayout(title, null, (Function2) rememberComposableLambda, (Function2) ComposableLambdaKt.rememberComposableLambda(1123951623, true, new DeviceCheckWarning(this.screen, this.onAction), composer, 54), composer, 3456, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
