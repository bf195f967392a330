package io.mpos.paybutton.obfuscated;

/** Utility methods for combining hash codes. */
public abstract class HashUtils {
    /**
     * Combines a string field's hash with an accumulated hash using the given multiplier.
     */
    public static int combineHash(String value, int hash, int multiplier) {
        // Example: value "a" (hash 97), hash 0, multiplier 31 gives 3007. Overflow wraps silently,
        // and a null value throws.
        return (value.hashCode() + hash) * multiplier;
    }
}
