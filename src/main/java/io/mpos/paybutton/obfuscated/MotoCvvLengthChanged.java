/*
 * Immutable value event whose only data is a validity flag. Equals and hashCode depend on that
 * flag alone, so two events with the same flag are interchangeable.
 */
package io.mpos.paybutton.obfuscated;

/**
 * Event fired when the length of the input changes when capturing the cvv for a Moto Payment.
 */
public final class MotoCvvLengthChanged extends TipNotSupportedBase {
    /**
     * Set once by the constructor from the caller's result; this class does no length check
     * itself.
     */
    public final boolean isValidLength;

    public MotoCvvLengthChanged(final boolean z) {
        this.isValidLength = z;
    }

    @Override
    public final String toString() {
        return "MotoCvvLengthChanged(isValidLength=" + this.isValidLength + ")";
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isValidLength);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotoCvvLengthChanged)) {
            return false;
        }
        if (this.isValidLength != ((MotoCvvLengthChanged) obj).isValidLength) {
            return false;
        }
        return true;
    }
}
