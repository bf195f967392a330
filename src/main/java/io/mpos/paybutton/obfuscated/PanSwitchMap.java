/*
 * Lookup table sized to the number of InputType constants, for switch statements on InputType.
 * Slot 0 holds 1, slot 5 holds 2, and every other slot stays 0.
 */
package io.mpos.paybutton.obfuscated;

public abstract class PanSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$CardEntryField;

    static {
        int[] iArr = new int[InputType.values().length];
        try {
            InputType field = InputType.PAN;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            InputType field = InputType.PAN;
            iArr[5] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$io$mpos$paybutton$obfuscated$CardEntryField = iArr;
    }
}
