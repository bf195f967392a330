/*
 * A stateless singleton ConfirmAction with no payload. Because equality depends on type alone, any
 * instance equals INSTANCE, and the fixed hashCode keeps equal instances hashing alike.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ContinueWithCapabilitiesEnabled implements ConfirmAction {

    @NotNull
    public static final ContinueWithCapabilitiesEnabled INSTANCE = new ContinueWithCapabilitiesEnabled();

    @Override
    public final String toString() {
        return "ContinueWithCapabilitiesEnabled";
    }

    @Override
    public final int hashCode() {
        return -507289162;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContinueWithCapabilitiesEnabled)) {
            return false;
        }
        return true;
    }
}
