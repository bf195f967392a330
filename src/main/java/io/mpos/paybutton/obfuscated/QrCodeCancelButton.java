/*
 * Composable cancel button for a QR code screen. It shows an outlined button labelled with the
 * localized cancel string that, when clicked, sends a CLOSE user interaction through the callback
 * given at construction. Compose calls invoke with a Composer and change flags, and the click
 * handler is cached in the composer.
 */
package io.mpos.paybutton.obfuscated;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import io.mpos.paybutton.R;
import io.mpos.paybutton.internal.boundary.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.OutlinedButtonKt;

public final class QrCodeCancelButton implements Function2 {
    public final Function1 $onCancel;

    public QrCodeCancelButton(Function1 function1) {
        this.$onCancel = function1;
    }

    /**
     * Builds a new UserInteraction event on each click and neither checks nor changes any screen
     * state.
     */
    public static final Unit onClose(Function1 onCancel) {
        onCancel.invoke(new Event.UserInteraction(UserAction.CLOSE));
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changedFlags) {
        // Skips the pass when the flags report no change and the composer permits skipping.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(210780900, changedFlags, -1, "io.mpos.paybutton.internal.ui.QrCodeView.<anonymous> (QrCodeView.kt:89)");
        }
        String cancelButtonTitle = StringResources_androidKt.stringResource(R.string.dui_cancel, composer, 0);
        composer.startReplaceGroup(441840906);
        // The handler is rebuilt only when the callback changes; a new slot holds the Empty
        // marker, so the first pass always builds it.
        boolean zChanged = composer.changed(this.$onCancel);
        Function1 function1 = this.$onCancel;
        Object objRememberedValue = composer.rememberedValue();
        if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = (Function0) () -> onClose(function1);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 function0 = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        OutlinedButtonKt.VOutlinedButton(cancelButtonTitle, (Modifier) null, false, false, function0, composer, 0, 14);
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
