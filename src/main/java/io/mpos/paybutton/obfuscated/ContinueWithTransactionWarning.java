/*
 * A singleton ConfirmAction with no data. Any two instances are equal because equals tests only
 * the type, hashCode returns one fixed constant, and toString gives the class name, so the
 * INSTANCE object can be matched directly when actions are compared.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ContinueWithTransactionWarning implements ConfirmAction {
    @NotNull
    public static final ContinueWithTransactionWarning INSTANCE = new ContinueWithTransactionWarning();

    @Override
    public final String toString() {
        return "ContinueWithTransactionWarning";
    }

    @Override
    public final int hashCode() {
        return 1685998195;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final and has no fields, so the instanceof test decides equality.
        if (!(other instanceof ContinueWithTransactionWarning)) {
            return false;
        }
        return true;
    }
}
