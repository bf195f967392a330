/*
 * Composable body for the gift card input screen's button area. It draws a confirm button titled
 * with the formatted confirmation title and a cancel button, then adds a secure keyboard spacer
 * when needed. The click handlers are GiftCardInputDone and KeyboardCancelAction objects kept in
 * the composer's remembered slots, so each is rebuilt only when an input it is checked against
 * changes. The layout properties come from a composition local and are passed to both handlers.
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

public final class GiftCardInputContent implements Function2 {
    public final Context context;
    public final ViewState.GiftCardInputScreen screen;
    public final SoftwareKeyboardController keyboardController;
    public final Function1 onAction;
    /**
     * The three MutableState fields are only handed on to the done action.
     */
    public final MutableState inputState;
    public final MutableState expiryState;
    public final MutableState pinPadRegionState;

    public GiftCardInputContent(Context context, ViewState.GiftCardInputScreen screen, SoftwareKeyboardController keyboardController, Function1 onAction, MutableState inputState, MutableState expiryState, MutableState pinPadRegionState) {
        this.context = context;
        this.screen = screen;
        this.keyboardController = keyboardController;
        this.onAction = onAction;
        this.inputState = inputState;
        this.expiryState = expiryState;
        this.pinPadRegionState = pinPadRegionState;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the low two bits of the changed mask equal 2, no input changed. If the composer
        // also allows skipping, the previous output of this group is kept and nothing below runs.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(293128282, i, -1, "io.mpos.paybutton.internal.ui.GiftCardInputView.<anonymous> (GiftCardInputView.kt:160)");
        }

        LayoutProperties properties = (LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties());
        String title = AmountFormatter.format(this.context, this.screen.getConfirmationButton().getTitle());
        // The replace group brackets the remembered lookup so its slots stay apart from the cancel
        // button's lookup.
        composer.startReplaceGroup(394613792);
        // The non-short-circuit | makes every changed call run on every pass, so each one keeps
        // its stored comparison in step. Any true result marks the remembered done action as
        // stale.
        boolean shouldEnableButton = composer.changedInstance(this.context) | composer.changedInstance(this.screen) | composer.changed(this.keyboardController) | composer.changed(this.onAction) | composer.changedInstance(properties);
        Object doneValue = composer.rememberedValue();
        // An empty slot means this is the first composition, so a handler is built even when
        // nothing reports a change.
        if (shouldEnableButton || doneValue == Composer.Companion.getEmpty()) {
            doneValue = new GiftCardInputDone(this.context, this.inputState, this.expiryState, this.pinPadRegionState, this.keyboardController, this.screen, this.onAction, properties);
            composer.updateRememberedValue(doneValue);
        }
        Function0 doneAction = (Function0) doneValue;
        composer.endReplaceGroup();
        ButtonKt.VButton(title, (Modifier) null, false, false, doneAction, composer, 0, 14);
        int cancelTitleResId = R.string.dui_cancel;
        String title2 = StringResources_androidKt.stringResource(cancelTitleResId, composer, 0);
        composer.startReplaceGroup(394618466);
        // This uses the same caching as the done action, but the cancel action is only checked
        // against the keyboard controller, onAction and the layout properties.
        boolean cancelChanged = composer.changed(this.keyboardController) | composer.changed(this.onAction) | composer.changedInstance(properties);
        Object cancelValue = composer.rememberedValue();
        if (cancelChanged || cancelValue == Composer.Companion.getEmpty()) {
            cancelValue = new KeyboardCancelAction(this.keyboardController, this.onAction, properties);
            composer.updateRememberedValue(cancelValue);
        }
        Function0 cancelAction = (Function0) cancelValue;
        composer.endReplaceGroup();
        OutlinedButtonKt.VOutlinedButton(title2, (Modifier) null, false, false, cancelAction, composer, 0, 14);
        // The spacer is added only when the screen type needs the secure keyboard and no hardware
        // PIN pad is used. For example, a screen that uses a hardware PIN pad gets no spacer.
        if (AmountFormatter.requiresSecureKeyboard(this.screen.getType()) && !this.screen.getUseHardwarePinPad()) {
            SecureInputSpacerKt.SecureKeyboardSpacer(composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
