/*
 * A waiting state for an SDK update that records whether the update can be aborted. Two instances
 * are equal exactly when their isAbortable flags match, and the hash is that flag's Boolean hash,
 * which keeps equals and hashCode consistent.
 */
package io.mpos.paybutton.obfuscated;

public final class WaitingSdkUpdate extends WaitingState {
    public final boolean isAbortable;

    public WaitingSdkUpdate(boolean isAbortable) {
        this.isAbortable = isAbortable;
    }

    public String toString() {
        return "WaitingSdkUpdate(isAbortable=" + this.isAbortable + ")";
    }

    public int hashCode() {
        return Boolean.hashCode(this.isAbortable);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof WaitingSdkUpdate) && this.isAbortable == ((WaitingSdkUpdate) other).isAbortable;
    }
}
