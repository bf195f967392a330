/*
 * A field-less singleton event. Any instance equals any other, the hash is one fixed constant, and
 * the string form is "InvalidCredentials", so INSTANCE serves as the value.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class InvalidCredentials extends TipNotSupportedBase {
    @NotNull
    public static final InvalidCredentials INSTANCE = new InvalidCredentials();

    @Override
    public final String toString() {
        return "InvalidCredentials";
    }

    @Override
    public final int hashCode() {
        return -321545856;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class has no fields, so being of this type is sufficient for equality.
        if (!(other instanceof InvalidCredentials)) {
            return false;
        }
        return true;
    }
}
