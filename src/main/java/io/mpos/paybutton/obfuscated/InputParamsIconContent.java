/*
 * Draws the leading icon of an entry field. It loads the dui_icon_entryfield_postcode drawable and
 * describes it with a label formatted from the hint that ViewStateMapper.enterHintLabel returns
 * for the stored InputType. The context and input type are fixed at construction and read on each
 * composition.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import io.mpos.paybutton.internal.boundary.ViewStateMapper;
import io.mpos.paybutton.toolkit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;

public final class InputParamsIconContent implements Function2 {
    public final Context context;
    public final InputType inputState;

    public InputParamsIconContent(Context context, InputType inputType) {
        this.context = context;
        this.inputState = inputType;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // The body is skipped only when the low flag bits equal 2 and the composer allows
        // skipping.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1013848093, i, -1, "io.mpos.paybutton.internal.ui.component.getInputParams.<anonymous> (ExtendedEditText.kt:105)");
            }
            // The drawable is the same for every input type, and only the description varies with
            // inputState. The default mask 12 is binary 1100, so the third and fourth arguments,
            // null and 0L, take their defaults.
            IconKt.VIcon_ww6aTOc(PainterResources_androidKt.painterResource(R.drawable.dui_icon_entryfield_postcode, composer, 0), CurrencyLabelFormatter.format(this.context, ViewStateMapper.enterHintLabel(this.inputState)), null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
