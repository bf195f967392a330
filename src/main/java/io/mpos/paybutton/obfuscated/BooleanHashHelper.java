/*
 * Folds a boolean into a running hash by adding its hash to current, then multiplying the sum by
 * multiplier.
 */
package io.mpos.paybutton.obfuscated;

public abstract class BooleanHashHelper {
    public static int combineHash(boolean newValue, int current, int multiplier) {
        return (Boolean.hashCode(newValue) + current) * multiplier;
    }
}
