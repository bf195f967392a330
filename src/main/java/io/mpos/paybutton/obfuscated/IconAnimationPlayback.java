/*
 * Immutable CardAction that carries one enabled flag and compares by value.
 */
package io.mpos.paybutton.obfuscated;

public final class IconAnimationPlayback implements CardAction {
    public final boolean enabled;

    public IconAnimationPlayback(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return "IconAnimationPlayback(enabled=" + this.enabled + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    /**
     * Two instances are equal exactly when their enabled flags match, and hashCode uses only that
     * flag, so equal objects hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconAnimationPlayback)) {
            return false;
        }
        IconAnimationPlayback iconAnimationPlayback = (IconAnimationPlayback) other;
        return this.enabled == iconAnimationPlayback.enabled;
    }
}
