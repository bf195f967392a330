/*
 * Singleton model value with no fields: callers use INSTANCE, and its fixed name and constant hash
 * make copies interchangeable.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class WaitingForActivity extends ModelBase {
    @NotNull
    public static final WaitingForActivity INSTANCE = new WaitingForActivity();

    public WaitingForActivity() {
    }

    @Override
    public final String toString() {
        return "WaitingForActivity";
    }

    @Override
    public final int hashCode() {
        return -1296626532;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any instance matches, so one built through the public constructor still equals INSTANCE.
        return this == obj || (obj instanceof WaitingForActivity);
    }
}
