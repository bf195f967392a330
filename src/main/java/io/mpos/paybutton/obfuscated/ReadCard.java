/*
 * Singleton request with no fields: callers use INSTANCE, and its fixed name and constant hash let
 * copies act as one value.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ReadCard extends OfflineBatchRequest {
    @NotNull
    public static final ReadCard INSTANCE = new ReadCard();

    public ReadCard() {
    }

    @Override
    public final String toString() {
        return "ReadCard";
    }

    @Override
    public final int hashCode() {
        return 323803155;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any instance matches, so a second object built through the public constructor still
        // equals INSTANCE.
        return this == obj || (obj instanceof ReadCard);
    }
}
