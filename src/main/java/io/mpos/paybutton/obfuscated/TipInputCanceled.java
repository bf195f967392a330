/*
 * An OfflineBatchRequest case with no fields. Equality goes by type only, so INSTANCE and any
 * other TipInputCanceled compare equal and share one constant hash code.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class TipInputCanceled extends OfflineBatchRequest {

    @NotNull
    public static final TipInputCanceled INSTANCE = new TipInputCanceled();


    public TipInputCanceled() {
    }

    public String toString() {
        return "TipInputCanceled";
    }

    public int hashCode() {
        return 648742645;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof TipInputCanceled;
    }
}
