/*
 * A stateless singleton UI component. Every instance of this final class equals every other,
 * hashes to one fixed constant and prints as "AllowDeviceToSleep", so INSTANCE can stand for the
 * value wherever it is compared or used as a key.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class AllowDeviceToSleep extends AbstractUiComponent {
    @NotNull
    public static final AllowDeviceToSleep INSTANCE = new AllowDeviceToSleep();

    @Override
    public final String toString() {
        return "AllowDeviceToSleep";
    }

    @Override
    public final int hashCode() {
        return 1599912602;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class has no fields, so matching the type is enough for equality.
        if (!(other instanceof AllowDeviceToSleep)) {
            return false;
        }
        return true;
    }
}
