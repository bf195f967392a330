/*
 * An immutable event that carries one boolean, granted. Two events are equal exactly when their
 * flags match, and hashCode is Boolean.hashCode of that flag, so equal events always hash alike.
 */
package io.mpos.paybutton.obfuscated;

public final class ConfirmPermissions implements ConfirmAction {
    public final boolean granted;

    public ConfirmPermissions(boolean granted) {
        this.granted = granted;
    }

    @Override
    public final String toString() {
        return "ConfirmPermissions(granted=" + this.granted + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.granted);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConfirmPermissions)) {
            return false;
        }
        ConfirmPermissions confirmPermissions = (ConfirmPermissions) other;
        return this.granted == confirmPermissions.granted;
    }
}
