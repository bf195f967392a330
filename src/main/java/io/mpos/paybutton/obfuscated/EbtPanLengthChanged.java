/*
 * An event carrying one int, length, as a TipNotSupportedBase subtype. equals compares only the
 * length and hashCode is Integer.hashCode of it, so two events with length 16 are equal and hash
 * alike.
 */
package io.mpos.paybutton.obfuscated;

public final class EbtPanLengthChanged extends TipNotSupportedBase {
    public final int length;

    public EbtPanLengthChanged(int length) {
        this.length = length;
    }

    @Override
    public final String toString() {
        return "EbtPanLengthChanged(length=" + this.length + ")";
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
        if (!(other instanceof EbtPanLengthChanged)) {
            return false;
        }
        EbtPanLengthChanged ebtPanLengthChanged = (EbtPanLengthChanged) other;
        return this.length == ebtPanLengthChanged.length;
    }
}
