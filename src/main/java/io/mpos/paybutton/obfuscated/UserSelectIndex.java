/*
 * A ConfirmAction that carries a chosen index. Two actions are equal exactly when their indexes
 * match, and the hash is the index's own hash, so equals and hashCode agree.
 */
package io.mpos.paybutton.obfuscated;

public final class UserSelectIndex implements ConfirmAction {
    public final int index;

    /**
     * The index is stored unchecked, so negative or out-of-range values are accepted here.
     */
    public UserSelectIndex(int index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        return "UserSelectIndex(index=" + this.index + ")";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserSelectIndex)) {
            return false;
        }
        if (this.index != ((UserSelectIndex) other).index) {
            return false;
        }
        return true;
    }
}
