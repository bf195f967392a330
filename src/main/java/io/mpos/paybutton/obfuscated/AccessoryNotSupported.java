/*
 * Stateless singleton case of TipNotSupportedBase. equals accepts any AccessoryNotSupported
 * instance, hashCode returns a fixed constant to stay consistent with that, and toString gives the
 * bare type name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class AccessoryNotSupported extends TipNotSupportedBase {
    @NotNull
    public static final AccessoryNotSupported INSTANCE = new AccessoryNotSupported();

    @Override
    public final String toString() {
        return "AccessoryNotSupported";
    }

    @Override
    public final int hashCode() {
        return 1454352498;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessoryNotSupported)) {
            return false;
        }
        return true;
    }
}
