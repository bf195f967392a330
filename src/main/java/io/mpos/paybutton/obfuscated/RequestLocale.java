/*
 * Stateless CardSelection case kept as a single shared instance. Any two RequestLocale objects
 * compare equal and hash to the same fixed value, and toString returns its name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class RequestLocale extends CardSelection {
    @NotNull
    public static final RequestLocale INSTANCE = new RequestLocale();

    @Override
    public final String toString() {
        return "RequestLocale";
    }

    @Override
    public final int hashCode() {
        return -1600085092;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestLocale)) {
            return false;
        }
        return true;
    }
}
