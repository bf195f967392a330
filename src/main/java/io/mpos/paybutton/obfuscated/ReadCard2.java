/*
 * Stateless ConfirmAction kept as the INSTANCE singleton. All ReadCard2 objects are equal and
 * share a constant hash, and toString reports "ReadCard" rather than the class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ReadCard2 implements ConfirmAction {

    @NotNull
    public static final ReadCard2 INSTANCE = new ReadCard2();

    @Override
    public final String toString() {
        return "ReadCard";
    }

    @Override
    public final int hashCode() {
        return -990949778;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ReadCard2)) return false;
        
        return true;
    }
}
