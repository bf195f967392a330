/*
 * Represents the state labelled GeneratingQRCode as a ModelBase value. Equality depends on class
 * alone and the hash is a constant, so every instance equals INSTANCE and hashes alike.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class GeneratingQrCodeState extends ModelBase {
    @NotNull
    public static final GeneratingQrCodeState INSTANCE = new GeneratingQrCodeState();

    @Override
    public final String toString() {
        return "GeneratingQRCode";
    }

    @Override
    public final int hashCode() {
        return 955165073;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GeneratingQrCodeState) {
            return true;
        }
        return false;
    }
}
