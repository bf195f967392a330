package io.mpos.paybutton.obfuscated;

import com.mastercard.sonic.listeners.OnCompleteListener;

import kotlin.jvm.functions.Function0;

/**
 * Listener that is called when the SonicController finishes playing.
 */
//region functions
public final class SonicCompletionListener implements OnCompleteListener {
    //region class fields
    public final Function0 onCompleteCallback;
    //endregion

    //region constructors
    public SonicCompletionListener(final Function0 function0) {
        // Invoked on every completion, whatever the status code.
        this.onCompleteCallback = function0;
    }

    //endregion

    //region functions
    @Override
    public final void onComplete(final int i) {
        // The status message is built but never passed on; the callback runs regardless of the
        // code.
        String message = "SonicController played with status code: " + MasterCardSonicBrandingKt.toSonicStatus(i);
        this.onCompleteCallback.invoke();
    }
    //endregion
}
//endregion
