/*
 * Stateless singleton case of TipNotSupportedBase. Any RequireAccountTypeSelection instance equals
 * any other, hashCode is a fixed constant consistent with that, and toString gives the type name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class RequireAccountTypeSelection extends TipNotSupportedBase {
    @NotNull
    public static final RequireAccountTypeSelection INSTANCE = new RequireAccountTypeSelection();

    @Override
    public final String toString() {
        return "RequireAccountTypeSelection";
    }

    @Override
    public final int hashCode() {
        return 249726127;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequireAccountTypeSelection)) {
            return false;
        }
        return true;
    }
}
