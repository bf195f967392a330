package io.mpos.paybutton.obfuscated;

/**
 * Event fired when the length of the input changes when capturing the pan for a Moto Payment.
 */
public final class MotoPanLengthChanged extends TipNotSupportedBase {
    /**
     * Holds only the length, not the digits entered.
     */
    public final int length;

    public MotoPanLengthChanged(final int length) {
        this.length = length;
    }

    @Override
    public final String toString() {
        return "MotoPanLengthChanged(length=" + this.length + ")";
    }

    @Override
    public final int hashCode() {
        // Hash and equals depend only on length, so events with the same length are equal.
        return Integer.hashCode(this.length);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotoPanLengthChanged)) {
            return false;
        }
        if (this.length != ((MotoPanLengthChanged) obj).length) {
            return false;
        }
        return true;
    }
}
