/*
 * Composable that draws the gift card entry-field icon. The icon's description comes from the
 * entry's hint label, resolved to text through the stored context. The generic invoke unboxes the
 * composer and change mask and passes them to the typed invoke.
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

public final class GiftCardIconContent2 implements Function2 {
    public final Context context;
    public final InputType entry;

    public GiftCardIconContent2(Context context, InputType cardEntryField) {
        this.context = context;
        this.entry = cardEntryField;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // Returns early when the mask says nothing changed and the composer may skip, which keeps
        // the icon already drawn.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(880227679, i, -1, "io.mpos.paybutton.internal.ui.component.getInputParams.<anonymous> (ExtendedEditText.kt:140)");
        }
        // The description is worked out again from the current entry on each run of this body, so
        // a different InputType changes the hint text but leaves the drawable the same.
        IconKt.VIcon_ww6aTOc(PainterResources_androidKt.painterResource(R.drawable.dui_icon_entryfield_giftcard_ean, composer, 0), AmountFormatter.resolveText(this.context, ViewStateMapper.enterHintLabel(this.entry)), null, 0L, composer, 0, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
