/*
 * Field-less terminal event used through the shared INSTANCE; every BatteryLow equals every other,
 * so hashCode returns one fixed constant and toString returns the class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class BatteryLow extends TerminalEvent {

    @NotNull
    public static final BatteryLow INSTANCE = new BatteryLow();

    @Override
    public final String toString() {
        return "BatteryLow";
    }

    @Override
    public final int hashCode() {
        return 857510508;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof BatteryLow)) return false;
        
        return true;
    }
}
