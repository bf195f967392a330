/*
 * Singleton model value with no fields: INSTANCE is the shared instance, any two Aborting objects
 * compare equal, and the hash code is one fixed constant to match.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class Aborting extends ModelBase {

    @NotNull
    public static final Aborting INSTANCE = new Aborting();

    @Override
    public final String toString() {
        return "Aborting";
    }

    @Override
    public final int hashCode() {
        return -596299229;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof Aborting)) return false;
        
        return true;
    }
}
