/*
 * A field-less singleton device event. Equality checks only the type, so all instances are
 * interchangeable, share one constant hash and print "Cancelling", not the class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CancellingState extends DeviceEvent {
    @NotNull
    public static final CancellingState INSTANCE = new CancellingState();

    @Override
    public final String toString() {
        return "Cancelling";
    }

    @Override
    public final int hashCode() {
        return -1927688424;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class has no fields, so matching the type is the whole test.
        if (!(other instanceof CancellingState)) {
            return false;
        }
        return true;
    }
}
