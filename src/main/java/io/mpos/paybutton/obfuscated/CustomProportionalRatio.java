/*
 * A size mode that carries two float ratios and has value semantics. Two instances are equal when
 * both ratios match under Float.compare, and the hash is built from the same two values.
 */
package io.mpos.paybutton.obfuscated;

public final class CustomProportionalRatio extends SizeMode {

    public final float ratioX;

    public final float ratioY;


    public CustomProportionalRatio(float ratioX, float ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    public final String toString() {
        return "CustomProportional(ratioX=" + this.ratioX + ", ratioY=" + this.ratioY + ")";
    }

    public final int hashCode() {
        // The hash is 31 times the hash of ratioX, plus the hash of ratioY, so the order of the
        // ratios counts. For example, (1, 2) and (2, 1) go through different sums.
        return (Float.hashCode(this.ratioX) * 31) + Float.hashCode(this.ratioY);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomProportionalRatio)) {
            return false;
        }
        CustomProportionalRatio customProportionalRatio = (CustomProportionalRatio) obj;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Float.hashCode, so equal objects always hash alike.
        if (Float.compare(this.ratioX, customProportionalRatio.ratioX) != 0) {
            return false;
        }
        if (Float.compare(this.ratioY, customProportionalRatio.ratioY) != 0) {
            return false;
        }
        return true;
    }
}
