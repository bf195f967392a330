/*
 * An OfflineBatchRequest case with no fields. Equality goes by type alone and the hash is fixed,
 * so INSTANCE and any other EbtDataReviewed can stand in for each other.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class EbtDataReviewed extends OfflineBatchRequest {

    @NotNull
    public static final EbtDataReviewed INSTANCE = new EbtDataReviewed();


    public EbtDataReviewed() {
    }

    public String toString() {
        return "EbtDataReviewed";
    }

    public int hashCode() {
        return 915795435;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof EbtDataReviewed;
    }
}
