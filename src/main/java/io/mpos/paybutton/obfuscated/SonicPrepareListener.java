/*
 * Adapts the Sonic prepare callback to a Boolean callback. The raw status code is mapped to a
 * SonicPrepareStatus, and the resulting success flag is passed to onResult.
 */
package io.mpos.paybutton.obfuscated;

import com.mastercard.sonic.listeners.OnPrepareListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SonicPrepareListener implements OnPrepareListener {
    public final Function1<? super Boolean, Unit> onResult;

    public SonicPrepareListener(Function1<? super Boolean, Unit> onResult) {
        this.onResult = onResult;
    }

    public final void onPrepared(int statusCode) {
        boolean success;
        SonicPrepareStatus status = MasterCardSonicBrandingKt.toSonicStatus(statusCode);
        String message = "SonicController prepared with status code: " + status;
        Function1<? super Boolean, Unit> function1 = this.onResult;
        // Both SUCCESS and SUCCESS_WITH_UPGRADE_FAILURE count as success, and every other status
        // reports false.
        if (!(status == SonicPrepareStatus.SUCCESS || status == SonicPrepareStatus.SUCCESS_WITH_UPGRADE_FAILURE)) {
            success = false;
        } else {
            success = true;
        }
        function1.invoke(Boolean.valueOf(success));
    }
}
