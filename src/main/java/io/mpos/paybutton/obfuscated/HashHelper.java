/*
 * Folds a StateMarker's hash into a running hash by adding it to current and multiplying the sum.
 * A null newValue throws NullPointerException.
 */
package io.mpos.paybutton.obfuscated;

public abstract class HashHelper {
    public static int combineHash(StateMarker newValue, int current, int multiplier) {
        return (newValue.hashCode() + current) * multiplier;
    }
}
