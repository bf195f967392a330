/*
 * A ConfirmAction value with no fields. Any SummaryTimeout equals INSTANCE because equals checks
 * only the type, and hashCode returns a constant to match.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class SummaryTimeout implements ConfirmAction {

    @NotNull
    public static final SummaryTimeout INSTANCE = new SummaryTimeout();


    public SummaryTimeout() {
    }

    public String toString() {
        return "SummaryTimeout";
    }

    public int hashCode() {
        return 341711235;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SummaryTimeout;
    }
}
