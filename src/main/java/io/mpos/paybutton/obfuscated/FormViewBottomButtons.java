/*
 * Composable content that lays out the form screen's bottom button bar. invoke wraps a
 * FormScreenButtons in a remembered composable lambda and hands that lambda to BottomButtons. The
 * FormScreenButtons gets the same context, screen, form values, keyboard controller, action
 * callback and two mutable states. Because the fields are passed through unchanged,
 * FormScreenButtons reads and writes the same errorState and submitEnabled holders as the
 * enclosing form. The two-argument invoke lets the Compose runtime call this object as a Function2
 * with a Composer and change flags.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import io.mpos.paybutton.internal.boundary.ViewState;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.layout.BottomButtonsKt;

public final class FormViewBottomButtons implements Function2 {

    public final Context context;

    public final ViewState.FormScreen screen;

    public final LinkedHashMap formValues;

    public final SoftwareKeyboardController keyboardController;

    public final Function1 onAction;

    public final MutableState errorState;

    public final MutableState submitEnabled;


    public FormViewBottomButtons(Context context, ViewState.FormScreen formScreen, LinkedHashMap linkedHashMap, SoftwareKeyboardController softwareKeyboardController, Function1 function1, MutableState mutableState, MutableState mutableState2) {
        this.context = context;
        this.screen = formScreen;
        this.formValues = linkedHashMap;
        this.keyboardController = softwareKeyboardController;
        this.onAction = function1;
        this.errorState = mutableState;
        this.submitEnabled = mutableState2;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low two bits of the change flags equal 2 and the composer reports that it may
        // skip, this whole group is skipped and the last composed buttons stay on screen.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The trace calls work as a pair. traceEventStart here and traceEventEnd below both
            // run only while a trace is in progress, so they stay balanced.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(144847919, i, -1, "io.mpos.paybutton.internal.ui.FormView.<anonymous> (FormView.kt:81)");
            }
            // The lambda is remembered under a fixed key. Across recompositions it keeps one
            // lambda object and refreshes the captured FormScreenButtons, rather than building a
            // new lambda each pass.
            Function2 composableLambda = ComposableLambdaKt.rememberComposableLambda(-2055523036, true, new FormScreenButtons(this.context, this.screen, this.formValues, this.keyboardController, this.onAction, this.errorState, this.submitEnabled), composer, 54);
            BottomButtonsKt.BottomButtons(composableLambda, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bridge for the untyped Function2 call. It casts the composer and the boxed flags,
        // delegates to the typed invoke, and returns Unit.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
