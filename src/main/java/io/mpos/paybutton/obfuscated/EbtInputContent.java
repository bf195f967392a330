/*
 * A Composable content lambda for the EBT input screen's bottom buttons. It builds an
 * amount-change handler and a cancel handler, caches each one in the composition, and passes both
 * with the screen to composeEbtInputScreenBottomButtons. The input, focus and error states are
 * handed to the handlers rather than read here. The generic invoke unboxes Compose's arguments and
 * delegates to the typed one.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.data.LayoutProperties;
import mpos.android.designsystem.layout.BaseLayoutKt;

public final class EbtInputContent implements Function2 {
    public final ViewState.EbtInputScreen screen;
    public final MutableState inputState;
    public final Context context;
    public final Function1 onInput;
    public final SoftwareKeyboardController keyboardController;
    public final MutableState focusState;
    public final MutableState errorState;

    public EbtInputContent(ViewState.EbtInputScreen screen, MutableState inputState, Context context,
                           Function1 onInput, SoftwareKeyboardController keyboardController,
                           MutableState focusState, MutableState errorState) {
        this.screen = screen;
        this.inputState = inputState;
        this.context = context;
        this.onInput = onInput;
        this.keyboardController = keyboardController;
        this.focusState = focusState;
        this.errorState = errorState;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        if (($changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-662520013, $changed, -1,
                    "io.mpos.paybutton.internal.ui.EbtInputContent.<anonymous> (EbtInputView.kt:153)");
        }
        // Reads the current layout properties from the composition local. Both handlers receive
        // them, and a change to them rebuilds both.
        LayoutProperties p = (LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties());
        // Both handlers are remembered and recreated only when their inputs change
        composer.startReplaceGroup(-613061577);
        // The non-short-circuit | makes every changed and changedInstance call run, so the
        // composer records each input's current value even after an earlier one has already
        // reported a change.
        boolean amountChangeInvalid = composer.changedInstance(screen) | composer.changed(inputState)
                | composer.changedInstance(context) | composer.changed(onInput) | composer.changedInstance(p);
        Object onAmountChange = composer.rememberedValue();
        // The Empty sentinel means nothing is cached yet, so a handler is created even when no
        // input changed. Otherwise the cached handler is reused, which keeps its identity stable
        // for the buttons.
        if (amountChangeInvalid || onAmountChange == Composer.Companion.getEmpty()) {
            onAmountChange = new EbtAmountChangeHandler(context, inputState, focusState, errorState, screen, onInput, p);
            composer.updateRememberedValue(onAmountChange);
        }
        composer.endReplaceGroup();
        composer.startReplaceGroup(-613060199);
        // The cancel handler's keys differ from the amount handler's. It depends on the keyboard
        // controller but not on inputState or context, so changes to those two never rebuild it.
        // Neither handler is keyed on focusState or errorState.
        boolean cancelInvalid = composer.changedInstance(screen) | composer.changed(keyboardController)
                | composer.changed(onInput) | composer.changedInstance(p);
        Object onCancel = composer.rememberedValue();
        if (cancelInvalid || onCancel == Composer.Companion.getEmpty()) {
            onCancel = new EbtInputCancelHandler(keyboardController, onInput, screen, focusState, errorState, p);
            composer.updateRememberedValue(onCancel);
        }
        composer.endReplaceGroup();
        EbtInputViewKt.composeEbtInputScreenBottomButtons(screen, (Function0) onAmountChange, (Function0) onCancel, composer);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
