/*
 * Field-less singleton of the TipNotSupportedBase family, reached through INSTANCE. Any two
 * SubmitOfflineBatchSuccess objects are equal, so hashCode returns one fixed constant, and
 * toString gives the class name.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class SubmitOfflineBatchSuccess extends TipNotSupportedBase {

    @NotNull
    public static final SubmitOfflineBatchSuccess INSTANCE = new SubmitOfflineBatchSuccess();

    @Override
    public final String toString() {
        return "SubmitOfflineBatchSuccess";
    }

    @Override
    public final int hashCode() {
        return -1067728807;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof SubmitOfflineBatchSuccess)) return false;
        
        return true;
    }
}
