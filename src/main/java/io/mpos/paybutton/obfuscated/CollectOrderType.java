/*
 * Stateless singleton case of TipNotSupportedBase. Any CollectOrderType instance equals any other,
 * and hashCode returns a fixed constant so equal objects hash alike.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CollectOrderType extends TipNotSupportedBase {
    @NotNull
    public static final CollectOrderType INSTANCE = new CollectOrderType();

    @Override
    public final String toString() {
        return "CollectOrderType";
    }

    @Override
    public final int hashCode() {
        return 905999705;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectOrderType)) {
            return false;
        }
        return true;
    }
}
