/*
 * A value event carrying a new input length. Two events are equal exactly when their lengths
 * match, and the hash is derived from the length alone, so the two stay consistent.
 */
package io.mpos.paybutton.obfuscated;

public final class GiftCardPanInputLengthChanged extends TipNotSupportedBase {
    public final int length;

    /**
     * The length is stored as given. Zero and negative values are not rejected here.
     */
    public GiftCardPanInputLengthChanged(int length) {
        this.length = length;
    }

    @Override
    public final String toString() {
        return "GiftCardPanInputLengthChanged(length=" + this.length + ")";
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.length);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GiftCardPanInputLengthChanged)) {
            return false;
        }
        if (this.length != ((GiftCardPanInputLengthChanged) other).length) {
            return false;
        }
        return true;
    }
}
