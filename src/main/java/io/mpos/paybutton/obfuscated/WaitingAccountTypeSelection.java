/*
 * A stateless singleton ModelBase with no payload. equals is true for any instance of the class
 * and hashCode is fixed, so comparisons and hashing depend on type alone.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class WaitingAccountTypeSelection extends ModelBase {

    @NotNull
    public static final WaitingAccountTypeSelection INSTANCE = new WaitingAccountTypeSelection();

    @Override
    public final String toString() {
        return "WaitingAccountTypeSelection";
    }

    @Override
    public final int hashCode() {
        return 1950249249;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof WaitingAccountTypeSelection;
    }
}
