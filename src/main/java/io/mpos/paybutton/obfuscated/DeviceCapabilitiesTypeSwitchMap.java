/*
 * Holds a lookup table that turns a DeviceCapabilitiesEnabledCheckScreen.Type ordinal into a
 * switch case number: BLUETOOTH to 1, NFC to 2, and any other constant to the default 0, which
 * matches no case.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.internal.boundary.ViewState;

public abstract class DeviceCapabilitiesTypeSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$DeviceCapabilitiesEnabledCheckScreen$Type;

    static {
        int[] iArr = new int[ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.values().length];
        try {
            iArr[ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.BLUETOOTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.NFC.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$io$mpos$paybutton$internal$boundary$ViewState$DeviceCapabilitiesEnabledCheckScreen$Type = iArr;
    }
}
