/*
 * A field-less singleton device event. Equality is by type, so all instances are equal, share one
 * constant hash and print "GeneratingQRCode" rather than the class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class GeneratingQRCodeState extends DeviceEvent {
    @NotNull
    public static final GeneratingQRCodeState INSTANCE = new GeneratingQRCodeState();

    @Override
    public final String toString() {
        return "GeneratingQRCode";
    }

    @Override
    public final int hashCode() {
        return -1343439160;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class has no fields, so the type check alone decides equality.
        if (!(other instanceof GeneratingQRCodeState)) {
            return false;
        }
        return true;
    }
}
