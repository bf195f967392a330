/*
 * Singleton workflow event with no data: callers use INSTANCE, and its fixed name and constant
 * hash make copies interchangeable.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class InvalidCredentials2 extends WorkflowEvent {
    @NotNull
    public static final InvalidCredentials2 INSTANCE = new InvalidCredentials2();

    public InvalidCredentials2() {
    }

    @Override
    public final String toString() {
        return "InvalidCredentials";
    }

    @Override
    public final int hashCode() {
        return 1378182929;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any instance matches, so one built through the public constructor still equals INSTANCE.
        return this == obj || (obj instanceof InvalidCredentials2);
    }
}
