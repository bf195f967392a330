/*
 * A TipNotSupportedBase case with no fields. equals treats every CompleteSummary as the same value
 * and hashCode is a constant, so INSTANCE and any newly constructed object can stand in for each
 * other, as map keys too.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class CompleteSummary extends TipNotSupportedBase {

    @NotNull
    public static final CompleteSummary INSTANCE = new CompleteSummary();


    public CompleteSummary() {
    }

    public String toString() {
        return "CompleteSummary";
    }

    public int hashCode() {
        return 1097479442;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CompleteSummary;
    }
}
