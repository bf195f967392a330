/*
 * An immutable value holding a background color as an int and an aspect ratio as a float. Equality
 * compares both fields, and the hash combines them with a factor of 31, so equal values always
 * hash alike.
 */
package io.mpos.paybutton.obfuscated;

public final class VideoMetadata {
    public final int backgroundColor;
    public final float aspectRatio;

    public VideoMetadata(int backgroundColor, float aspectRatio) {
        this.backgroundColor = backgroundColor;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public final String toString() {
        return "VideoMetadata(backgroundColor=" + this.backgroundColor + ", aspectRatio=" + this.aspectRatio + ")";
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.backgroundColor);
        // For example, backgroundColor 2 and aspectRatio 1.0f give 2 * 31 = 62, plus
        // Float.hashCode(1.0f) = 1065353216, for a total of 1065353278.
        return Float.hashCode(this.aspectRatio) + (result * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoMetadata)) {
            return false;
        }
        if (this.backgroundColor != ((VideoMetadata) other).backgroundColor) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which matches
        // Float.hashCode, whereas == would break that match.
        if (Float.compare(this.aspectRatio, ((VideoMetadata) other).aspectRatio) != 0) {
            return false;
        }
        return true;
    }
}
