/*
 * A field-less singleton device event. Equality is by type alone, so every instance is equal,
 * hashes to one fixed constant and prints "Cancelled", which is not the class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CancelledState extends DeviceEvent {
    @NotNull
    public static final CancelledState INSTANCE = new CancelledState();

    @Override
    public final String toString() {
        return "Cancelled";
    }

    @Override
    public final int hashCode() {
        return -200730967;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields, any instance of this final class counts as equal.
        if (!(other instanceof CancelledState)) {
            return false;
        }
        return true;
    }
}
