/*
 * Cleanup hook for a Compose disposable effect: when disposed, it hides the Pax keyboard views on
 * the host activity.
 */
package io.mpos.paybutton.obfuscated;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import io.mpos.paybutton.PaybuttonActivity;

public final class PaxKeyboardDisposer implements DisposableEffectResult {
    public PaxKeyboardDisposer(Context context) {
        super();

        this.context = context;
    }

    public final Context context;

    public final void dispose() {
        PaybuttonActivity activity = null;
        // A context that is not a PaybuttonActivity, including null, makes dispose do nothing.
        if (context instanceof PaybuttonActivity) {
            activity = (PaybuttonActivity)context;
        }

        if (activity != null) {
            activity.hidePaxKeyboardViews$paybutton_android_release();
        }

    }
}
