/*
 * Stateless WorkflowEvent held as one shared instance. Any two Ready objects compare equal and the
 * hash is a fixed constant, so it can serve as a map key or in equality checks.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class Ready extends WorkflowEvent {
    @NotNull
    public static final Ready INSTANCE = new Ready();

    @Override
    public final String toString() {
        return "Ready";
    }

    @Override
    public final int hashCode() {
        return 729712535;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ready)) {
            return false;
        }
        return true;
    }
}
