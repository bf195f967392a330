/*
 * Single shared WaitingState value, used through INSTANCE, with type-based equality.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class SubmittingBatch extends WaitingState {

    @NotNull
    public static final SubmittingBatch INSTANCE = new SubmittingBatch();

    @Override
    public final String toString() {
        return "SubmittingBatch";
    }

    @Override
    public final int hashCode() {
        return -1970933054;
    }

    /**
     * Equality holds for any instance of this type, so the fixed hash stays consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof SubmittingBatch;
        }
        return true;
    }
}
