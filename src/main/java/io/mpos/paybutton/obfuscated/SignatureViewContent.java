/*
 * A Composable content lambda for the signature capture area. Each run sets the shared layout
 * properties to wide and non-scrolling and launches an auto-clear effect keyed on enabled. It then
 * wraps SignatureContent in a TranslationProvider that supplies the clear-button and placeholder
 * texts, formatted from context. The effect lambda is cached and rebuilt only when enabled or the
 * layout properties change. The generic invoke unboxes Compose's arguments.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.layer.GraphicsLayer;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mpos.android.designsystem.component.signature.VSignatureCaptureTranslations;
import mpos.android.designsystem.data.LayoutProperties;
import mpos.android.designsystem.helper.provider.TranslationProvider;
import mpos.android.designsystem.layout.BaseLayoutKt;

public final class SignatureViewContent implements Function2 {
    public final boolean enabled;
    public final Context context;
    public final GraphicsLayer layer;
    public final Function1 onChanged;

    public SignatureViewContent(boolean enabled, Context context, GraphicsLayer layer, Function1 onChanged) {
        this.enabled = enabled;
        this.context = context;
        this.layer = layer;
        this.onChanged = onChanged;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $composing) {
        if (($composing & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-630737874, $composing, -1,
                        "io.mpos.paybutton.internal.ui.SignatureView.<anonymous> (SignatureView.kt:76)");
            }
            ((LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties())).enableWideLayout();
            ((LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties())).disableScroll();
            // This reference is taken after wide layout and no-scroll were applied, and it is the
            // one the effect captures.
            LayoutProperties p = (LayoutProperties) composer.consume(BaseLayoutKt.getLocalLayoutProperties());
            // The effect is remembered and recreated only when its inputs change
            composer.startReplaceGroup(66918984);
            // The bitwise | runs both checks, so the composer records both enabled and p even when
            // the first already reports a change.
            boolean invalid = composer.changed(enabled) | composer.changedInstance(p);
            Object effect = composer.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                effect = (Function2) (scope, cont) -> { new SignatureAutoClearEffect(enabled, p).run(); return Unit.INSTANCE; };
                composer.updateRememberedValue(effect);
            }
            composer.endReplaceGroup();
            // The effect is keyed on enabled. When enabled flips, the running effect is cancelled
            // and the remembered lambda is launched again, so SignatureAutoClearEffect runs once
            // per distinct value. A change only in p creates a new lambda but does not relaunch
            // it, because the key is unchanged.
            EffectsKt.LaunchedEffect(enabled, (Function2) effect, composer, 0);
            // Both texts are formatted from context on every run. SignatureContent is built with
            // its third argument fixed to true, regardless of this class's enabled flag.
            TranslationProvider.Companion.translate(new Pair[] {
                    TuplesKt.to(VSignatureCaptureTranslations.CLEAR_SIGNATURE_TEXT,
                            AmountFormatter.format(context, ActionButtonType.CLEAR_SIGNATURE)),
                    TuplesKt.to(VSignatureCaptureTranslations.CANVAS_PLACEHOLDER,
                            AmountFormatter.format(context, ActionButtonType.SIGNATURE_PLACEHOLDER))
            }, (Function2) ComposableLambdaKt.rememberComposableLambda(1780273104, true,
                    (Function2) (c, ch) -> { new SignatureContent(layer, onChanged, true).invoke((Composer) c, ((Integer) ch).intValue()); return Unit.INSTANCE; }, composer, 54), composer, 432);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
