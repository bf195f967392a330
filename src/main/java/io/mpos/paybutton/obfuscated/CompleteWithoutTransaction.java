/*
 * A stateless singleton event that subclasses TipNotSupportedBase and is identified by its type
 * alone. toString returns the class name, hashCode returns a fixed constant, and equals accepts
 * any instance of the class.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CompleteWithoutTransaction extends TipNotSupportedBase {

    @NotNull
    public static final CompleteWithoutTransaction INSTANCE = new CompleteWithoutTransaction();

    @Override
    public final String toString() {
        return "CompleteWithoutTransaction";
    }

    @Override
    public final int hashCode() {
        return -2142125046;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompleteWithoutTransaction)) {
            return false;
        }
        return true;
    }
}
