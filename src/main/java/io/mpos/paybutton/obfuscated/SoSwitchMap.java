package io.mpos.paybutton.obfuscated;

// Maps the ordinals of StatusKind to the indices used by switch statements.
public abstract class SoSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$StatusKind;

    static {
        int[] map = new int[StatusKind.values().length];
        try {
            // This read makes the guard fail with NoSuchFieldError if UNKNOWN is missing at
            // runtime.
            StatusKind unknown = StatusKind.UNKNOWN;
            // The slot index 2 is fixed here rather than read from UNKNOWN's ordinal.
            map[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paybutton$obfuscated$StatusKind = map;
    }
}
