/*
 * The cleanup result of a DisposableEffect. When the effect leaves composition or its keys change,
 * dispose reads the float currently held in the zoom state and passes it, with the context, to
 * setScreenBrightness. The value is read at dispose time, so the latest state is written, not the
 * value at setup.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableFloatState;

public final class ZoomStateDisposable implements DisposableEffectResult {

    public final Context $context;

    public final MutableFloatState $zoomState$delegate;

    public ZoomStateDisposable(Context context, MutableFloatState mutableFloatState) {
        this.$context = context;
        this.$zoomState$delegate = mutableFloatState;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public void dispose() {
        FloatPreferenceWriterKt.setScreenBrightness(this.$context, this.$zoomState$delegate.getFloatValue());
    }
}
