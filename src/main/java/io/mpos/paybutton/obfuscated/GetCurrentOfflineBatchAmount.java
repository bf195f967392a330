/*
 * A stateless singleton OfflineBatchRequest with no payload. toString returns its name, equals
 * holds for any instance of the class, and the fixed hashCode keeps equal requests hashing alike.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class GetCurrentOfflineBatchAmount extends OfflineBatchRequest {

    @NotNull
    public static final GetCurrentOfflineBatchAmount INSTANCE = new GetCurrentOfflineBatchAmount();

    @Override
    public final String toString() {
        return "GetCurrentOfflineBatchAmount";
    }

    @Override
    public final int hashCode() {
        return 502041279;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetCurrentOfflineBatchAmount)) {
            return false;
        }
        return true;
    }
}
