/*
 * Compose content for the tip percentage screen's two buttons. The first is a confirm button
 * titled from the screen's confirmation button and enabled by confirmEnabled. The second is an
 * outlined no-tip button. The callbacks and the state come from the caller, so this class only
 * wires them to the buttons and adds no logic of its own.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.res.StringResources_androidKt;

import io.mpos.paybutton.R;
import io.mpos.paybutton.internal.boundary.ViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.button.ButtonKt;
import mpos.android.designsystem.component.button.OutlinedButtonKt;

//region functions
public final class TipChoiceContent implements Function2 {
    //region class fields
    public final Context context;
    /**
     * Source of the confirm button title, which is resolved to text through the stored context on
     * every composition.
     */
    public final ViewState.TipInputScreen.TipPercentageChoiceInputScreen tipScreen;
    public final Function0<Unit> onConfirm;
    public final Function0<Unit> onNoTip;
    /**
     * Read during composition, so a change to its value recomposes this content and flips the
     * confirm button's enabled flag.
     */
    public final MutableState<Boolean> confirmEnabled;
    //endregion

    //region constructors
    public TipChoiceContent(final Context context, final ViewState.TipInputScreen.TipPercentageChoiceInputScreen tipScreen, final Function0<Unit> onConfirm, final Function0<Unit> onNoTip, final MutableState<Boolean> confirmEnabled) {
        this.context = context;
        this.tipScreen = tipScreen;
        this.onConfirm = onConfirm;
        this.onNoTip = onNoTip;
        this.confirmEnabled = confirmEnabled;
    }
    //endregion

    //region functions
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Same skip rule as the other content lambdas: when the low bits of i equal 2 and the
        // composer is skipping, the previous buttons are kept.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-452519321, i, -1, "io.mpos.paybutton.internal.ui.tipping.TippingChoiceView.<anonymous> (TippingChoiceView.kt:182)");
        }
        // Confirm is emitted first and no-tip second, so the enclosing layout receives them in
        // that order.
        ButtonKt.VButton(AmountFormatter.resolveText(this.context, this.tipScreen.getConfirmationButton().getTitle()), null, (Boolean) ((State<?>) this.confirmEnabled).getValue(), false, this.onConfirm, composer, 0, 10);
        // The no-tip label comes from the dui_no_tip string resource, so it follows the device's
        // language setting; clicks run onNoTip.
        OutlinedButtonKt.VOutlinedButton(StringResources_androidKt.stringResource(R.string.dui_no_tip, composer, 0), null, false, false, this.onNoTip, composer, 0, 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
    //endregion
}
//endregion
