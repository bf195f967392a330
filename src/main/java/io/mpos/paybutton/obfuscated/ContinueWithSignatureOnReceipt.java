/*
 * Single shared CardSelection value, used through INSTANCE, whose equality, hash and text depend
 * only on its type.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class ContinueWithSignatureOnReceipt extends CardSelection {

    @NotNull
    public static final ContinueWithSignatureOnReceipt INSTANCE = new ContinueWithSignatureOnReceipt();

    @Override
    public final String toString() {
        return "ContinueWithSignatureOnReceipt";
    }

    @Override
    public final int hashCode() {
        return -1047132933;
    }

    /**
     * Any instance of this type is equal to any other, and the fixed hashCode keeps that
     * consistent with hashing.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof ContinueWithSignatureOnReceipt;
        }
        return true;
    }
}
