/*
 * Composable button area for a MotoInputScreen. It shows a confirm button titled from the screen,
 * an outlined cancel button with the localized cancel string and, for secure input types typed on
 * screen, a spacer below them. Both click handlers are objects built from the captured context,
 * input, focus and visibility states, keyboard controller, callback and the current
 * LayoutProperties. Each handler stays cached in the composer until one of its compared inputs
 * changes. Compose calls invoke with a Composer and change flags.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.res.StringResources_androidKt;

import io.mpos.paybutton.R;
import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;
import mpos.android.designsystem.data.LayoutProperties;
import mpos.android.designsystem.layout.BaseLayoutKt;

public final class MotoInputContent implements Function2 {
    public final Context $context;
    /**
     * Focus and visibility states are handed to both the confirm and the cancel action.
     */
    public final MutableState $focusState;
    /**
     * Passed only to the confirm action, never to the cancel one.
     */
    public final MutableState $inputState;
    /**
     * Passed only to the cancel action.
     */
    public final SoftwareKeyboardController $keyboardController;
    public final Function1 $onEvent;
    public final ViewState.MotoInputScreen $screen;
    public final MutableState $visibilityState;

    public MotoInputContent(Context context, ViewState.MotoInputScreen motoInputScreen, MutableState mutableState, Function1 function1, SoftwareKeyboardController softwareKeyboardController, MutableState mutableState2, MutableState mutableState3) {
        this.$context = context;
        this.$screen = motoInputScreen;
        this.$inputState = mutableState;
        this.$onEvent = function1;
        this.$keyboardController = softwareKeyboardController;
        this.$focusState = mutableState2;
        this.$visibilityState = mutableState3;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changedFlags) {
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1860116077, changedFlags, -1, "io.mpos.paybutton.internal.ui.MotoInputContent.<anonymous> (MotoInputView.kt:182)");
        }
        // Read from the composition local on each pass; because it is part of both cache keys, a
        // layout change rebuilds both handlers.
        LayoutProperties layoutProperties = (LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties());
        // The confirm title comes from the screen's confirmation button, while the cancel title
        // below is a fixed string resource that does not depend on the screen.
        String buttonTitle = CurrencyLabelFormatter.resolveText(this.$context, this.$screen.getConfirmationButton().getTitle());
        composer.startReplaceGroup(451888405);
        // Cache key for the confirm action: screen, input state, context, callback and layout
        // properties; the focus and visibility states are captured but not compared.
        boolean zChanged = composer.changedInstance(this.$screen) | composer.changed(this.$inputState) | composer.changedInstance(this.$context) | composer.changed(this.$onEvent) | composer.changedInstance(layoutProperties);
        ViewState.MotoInputScreen motoInputScreen = this.$screen;
        MutableState mutableState = this.$inputState;
        Context context = this.$context;
        Function1 function1 = this.$onEvent;
        MutableState mutableState2 = this.$focusState;
        MutableState mutableState3 = this.$visibilityState;
        Object objRememberedValue = composer.rememberedValue();
        // The Empty marker of a new slot forces the first build.
        if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new MotoInputDoneAction2(context, mutableState, mutableState2, mutableState3, motoInputScreen, function1, layoutProperties);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 confirmAction = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        ButtonKt.VButton(buttonTitle, (Modifier) null, false, false, (Function0) confirmAction, composer, 0, 14);
        String cancelButtonTitle = StringResources_androidKt.stringResource(R.string.dui_cancel, composer, 0);
        composer.startReplaceGroup(451893079);
        // Cache key for the cancel action: screen, keyboard controller, callback and layout
        // properties; the context is not captured here.
        boolean zChanged2 = composer.changedInstance(this.$screen) | composer.changed(this.$keyboardController) | composer.changed(this.$onEvent) | composer.changedInstance(layoutProperties);
        SoftwareKeyboardController softwareKeyboardController = this.$keyboardController;
        Function1 function12 = this.$onEvent;
        ViewState.MotoInputScreen motoInputScreen2 = this.$screen;
        MutableState mutableState4 = this.$focusState;
        MutableState mutableState5 = this.$visibilityState;
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new MotoInputCancelAction(softwareKeyboardController, function12, motoInputScreen2, mutableState4, mutableState5, layoutProperties);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function0 cancelAction = (Function0) objRememberedValue2;
        composer.endReplaceGroup();
        OutlinedButtonKt.VOutlinedButton(cancelButtonTitle, (Modifier) null, false, false, (Function0) cancelAction, composer, 0, 14);
        // Leaves room for the on-screen secure keyboard when no hardware PIN pad is used.
        if (CurrencyLabelFormatter.isSecureInputType(this.$screen.getType()) && !this.$screen.getUseHardwarePinPad()) {
            // A secure type with getUseHardwarePinPad() true gets no spacer, and a non-secure type
            // never gets one whatever the pad flag says.
            SecureInputSpacerKt.SecureKeyboardSpacer(composer, 0);
        }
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
