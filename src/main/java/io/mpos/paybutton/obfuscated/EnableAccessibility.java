/*
 * CardAction that carries the accessibility choice as one flag. Equality and hash depend only on
 * that flag, so two actions with the same value can stand in for each other.
 */
package io.mpos.paybutton.obfuscated;

public final class EnableAccessibility implements CardAction {
    public final boolean enable;

    public EnableAccessibility(boolean z) {
        this.enable = z;
    }

    @Override
    public final String toString() {
        return "EnableAccessibility(enable=" + this.enable + ")";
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
        if (!(obj instanceof EnableAccessibility)) {
            return false;
        }
        if (this.enable != ((EnableAccessibility) obj).enable) {
            return false;
        }
        return true;
    }
}
