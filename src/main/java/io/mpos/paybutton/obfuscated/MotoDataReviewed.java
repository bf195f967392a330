/*
 * A singleton CardSelection with no data. Equality tests only the type, the hash is one constant,
 * and toString returns "MotoDataReviewed", so every instance behaves as INSTANCE.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class MotoDataReviewed extends CardSelection {
    @NotNull
    public static final MotoDataReviewed INSTANCE = new MotoDataReviewed();

    @Override
    public final String toString() {
        return "MotoDataReviewed";
    }

    @Override
    public final int hashCode() {
        return 194597195;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final and has no fields, so the type check settles equality.
        if (!(other instanceof MotoDataReviewed)) {
            return false;
        }
        return true;
    }
}
