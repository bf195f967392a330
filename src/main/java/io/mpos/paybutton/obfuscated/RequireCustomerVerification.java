/*
 * A TipNotSupportedBase case with no fields. equals checks only the type and the hash is constant,
 * so a new RequireCustomerVerification equals INSTANCE and lands in the same hash bucket.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class RequireCustomerVerification extends TipNotSupportedBase {

    @NotNull
    public static final RequireCustomerVerification INSTANCE = new RequireCustomerVerification();


    public RequireCustomerVerification() {
    }

    public String toString() {
        return "RequireCustomerVerification";
    }

    public int hashCode() {
        return -1127385213;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof RequireCustomerVerification;
    }
}
