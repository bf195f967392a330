/*
 * Single shared CardSelection value, used through INSTANCE, whose equality, hash and text depend
 * only on its type.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class SwitchToManualCardNumberEntry extends CardSelection {

    @NotNull
    public static final SwitchToManualCardNumberEntry INSTANCE = new SwitchToManualCardNumberEntry();

    @Override
    public final String toString() {
        return "SwitchToManualCardNumberEntry";
    }

    @Override
    public final int hashCode() {
        return -486597865;
    }

    /**
     * A second instance would still be equal to INSTANCE, and the fixed hashCode keeps that
     * consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof SwitchToManualCardNumberEntry;
        }
        return true;
    }
}
