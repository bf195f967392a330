/*
 * An OfflineBatchRequest case with no fields. INSTANCE is a shared copy, but equality goes by type
 * and the hash is constant, so any ContinueWithSignatureSkipped equals it and hashes the same way.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ContinueWithSignatureSkipped extends OfflineBatchRequest {

    @NotNull
    public static final ContinueWithSignatureSkipped INSTANCE = new ContinueWithSignatureSkipped();


    public ContinueWithSignatureSkipped() {
    }

    public String toString() {
        return "ContinueWithSignatureSkipped";
    }

    public int hashCode() {
        return -309790382;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ContinueWithSignatureSkipped;
    }
}
