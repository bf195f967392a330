/*
 * Single shared CardSelection case with no data. Equality is by type only, so any Abort equals any
 * other Abort, and hashCode returns a fixed constant to match that.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class Abort extends CardSelection {
    @NotNull
    public static final Abort INSTANCE = new Abort();

    @Override
    public final String toString() {
        return "Abort";
    }

    @Override
    public final int hashCode() {
        return 1710670851;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Abort)) {
            return false;
        }
        return true;
    }
}
