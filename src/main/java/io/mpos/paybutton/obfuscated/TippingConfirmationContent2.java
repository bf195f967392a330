/*
 * Composable callback that draws the two buttons of the tipping confirmation: a filled primary
 * button and an outlined secondary one. The labels, the primary enabled flag and both click
 * handlers are fixed at construction. They are passed straight to the design-system buttons when
 * Compose invokes this object.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;

public final class TippingConfirmationContent2 implements Function2 {
    public TippingConfirmationContent2(String primaryLabel, boolean primaryEnabled, Function0 onPrimaryClick, String secondaryLabel, Function0 onSecondaryClick) {
        super();

        this.primaryLabel = primaryLabel;
        this.primaryEnabled = primaryEnabled;
        this.onPrimaryClick = onPrimaryClick;
        this.secondaryLabel = secondaryLabel;
        this.onSecondaryClick = onSecondaryClick;
    }

    public final String primaryLabel;
    public final boolean primaryEnabled;
    public final Function0 onPrimaryClick;
    public final String secondaryLabel;
    public final Function0 onSecondaryClick;

    @Composable
    @ComposableTarget(
            applier = "androidx.compose.ui.UiComposable"
    )
    public final void invoke(Composer composer, int changed) {
        // Both buttons are re-emitted unless the low two bits of changed equal 2 and the composer
        // is skipping.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-426812332, changed, -1, "io.mpos.paybutton.internal.ui.tipping.TippingConfirmationContent.<anonymous> (TippingConfirmationView.kt:153)");
            }

            // Only the primary button gets the delayedFocus modifier; the secondary one passes a
            // null modifier.
            Modifier modifier = UtilsKtKt.delayedFocus(Modifier.Companion, null, composer, 6, 1);
            // primaryEnabled is passed as this button's enabled argument, and onPrimaryClick is
            // its click handler.
            ButtonKt.VButton(primaryLabel, modifier, primaryEnabled, false, onPrimaryClick, composer, 0, 8);
            // Emitted after the primary button, so it comes after it in the enclosing layout's
            // order.
            OutlinedButtonKt.VOutlinedButton(secondaryLabel, (Modifier)null, false, false, onSecondaryClick, composer, 0, 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bridge for callers that hold a raw Function2: it unboxes the flags and returns Unit.
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
