/*
 * Draws the icon for one form input field as a composable block, adapted to the generic
 * two-argument function type. The field and context captured in the constructor are read on each
 * composition: the field's icon is resolved to a resource and painted, and its label is formatted
 * with the context.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import io.mpos.paybutton.internal.boundary.ViewState;
import io.mpos.paybutton.utils.PayworksExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.content.IconKt;

public final class FormInputFieldContent implements Function2 {
    public final ViewState.ItemView.FormInputField field;
    public final Context context;

    public FormInputFieldContent(ViewState.ItemView.FormInputField formInputField, Context context) {
        this.field = formInputField;
        this.context = context;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // When the change bits in i's low two bits equal 2 and the composer allows skipping, the
        // whole group is skipped and the output from the last composition stands.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Start and end trace events are paired under the same isTraceInProgress check, so a trace
        // opened here is closed after the icon is drawn.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1644499712, i, -1, "io.mpos.paybutton.internal.ui.partial.FormInputPartial.<anonymous>.<anonymous> (ListItemPartial.kt:75)");
        }
        // The icon resource comes from the field's icon via getIconResource and is loaded by
        // painterResource. The second argument is the field's label run through
        // AmountFormatter.format with the captured context.
        IconKt.VIcon_ww6aTOc(PainterResources_androidKt.painterResource(PayworksExtKt.getIconResource(this.field.getIcon()), composer, 0), AmountFormatter.format(this.context, this.field.getLabel()), null, 0L, composer, 0, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // A bridge for untyped callers. It throws ClassCastException unless it receives a Composer
        // and a Number, and it always returns Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }
}
