/*
 * A singleton ModelBase with no fields. Equality checks only the type, so every instance is equal,
 * hashes to one fixed constant and prints "WaitingCardTypeSelection", letting INSTANCE stand for
 * the value.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class WaitingCardTypeSelection extends ModelBase {
    @NotNull
    public static final WaitingCardTypeSelection INSTANCE = new WaitingCardTypeSelection();

    @Override
    public final String toString() {
        return "WaitingCardTypeSelection";
    }

    @Override
    public final int hashCode() {
        return 1649338598;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final and has no fields, so passing the type check means the objects are
        // equal.
        if (!(other instanceof WaitingCardTypeSelection)) {
            return false;
        }
        return true;
    }
}
