/*
 * Immutable CardSelection case that holds one flag. Two instances are equal exactly when their
 * enable flags match, and the hash comes from the flag, so equal instances share a hash.
 */
package io.mpos.paybutton.obfuscated;

public final class AccessibilityState extends CardSelection {
    public final boolean enable;

    public AccessibilityState(boolean z) {
        this.enable = z;
    }

    @Override
    public final String toString() {
        return "Accessibility(enable=" + this.enable + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enable);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityState)) {
            return false;
        }
        if (this.enable != ((AccessibilityState) obj).enable) {
            return false;
        }
        return true;
    }
}
