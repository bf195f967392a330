/*
 * Composable top app bar for a form screen. It shows the screen title and, only when the form has
 * no negative button, a close action that sends a CLOSE user interaction through the callback.
 * Compose calls invoke with a Composer and change flags, and the close handler is cached in the
 * composer and rebuilt only when the callback changes.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import io.mpos.paybutton.internal.boundary.Event;
import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.appbar.TopAppBarKt;

public final class FormScreenTopBar implements Function2 {
    public final Context $context;
    public final ViewState.FormScreen $screen;
    public final Function1 $onEvent;

    public FormScreenTopBar(Context context, ViewState.FormScreen formScreen, Function1 function1) {
        this.$context = context;
        this.$screen = formScreen;
        this.$onEvent = function1;
    }

    /**
     * Builds a new close event each time; the negative button in FormScreenButtons offers the same
     * action, and the check in invoke keeps the two from appearing together.
     */
    public static final Unit onClose(Function1 onEvent) {
        onEvent.invoke(new Event.UserInteraction(UserAction.CLOSE));
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changedFlags) {
        Function0 function0;
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1131430608, changedFlags, -1, "io.mpos.paybutton.internal.ui.FormView.<anonymous> (FormView.kt:55)");
        }
        // The title is resolved against the context and then passed through announceTitle, and
        // that result becomes the bar title.
        String titleDescription = UtilsKtKt.announceTitle(CurrencyLabelFormatter.resolveText(this.$context, this.$screen.getTitle()), composer, 0);
        // The outer group always opens, so the slot layout stays aligned whether or not the inner
        // cached handler exists.
        composer.startReplaceGroup(1402898330);
        // The top bar only offers a close action when the form has no negative button.
        if (this.$screen.getNegativeButton() == null) {
            composer.startReplaceGroup(1402900256);
            boolean zChanged = composer.changed(this.$onEvent);
            Function1 function1 = this.$onEvent;
            Object objRememberedValue = composer.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = (Function0) () -> onClose(function1);
                composer.updateRememberedValue(objRememberedValue);
            }
            function0 = (Function0) objRememberedValue;
            composer.endReplaceGroup();
        } else {
            // With a negative button present, the bar gets no close handler and no cached slot is
            // created.
            function0 = null;
        }
        composer.endReplaceGroup();
        TopAppBarKt.VTopAppBar(titleDescription, null, function0, null, null, composer, 0, 26);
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
