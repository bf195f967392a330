/*
 * Singleton workflow event with no data: callers use INSTANCE, and its fixed name and constant
 * hash mean that equal events always hash alike.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class AccessoryNotSupported2 extends WorkflowEvent {
    @NotNull
    public static final AccessoryNotSupported2 INSTANCE = new AccessoryNotSupported2();

    public AccessoryNotSupported2() {
    }

    @Override
    public final String toString() {
        return "AccessoryNotSupported";
    }

    @Override
    public final int hashCode() {
        return 410166593;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any instance of the class matches, so one built through the public constructor still
        // equals INSTANCE.
        return this == obj || (obj instanceof AccessoryNotSupported2);
    }
}
