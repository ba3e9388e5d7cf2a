/*
 * Immutable shadow softness settings: a blur value with its allowed range and an alpha value with
 * its allowed range. buildKey keeps only the two current values, while equals and hashCode also
 * compare the ranges. Both ranges are written inline into a Parcel, between the floats, and the
 * Parcel constructor must read them back at the same positions.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.texteditorlib.ui.data.Range;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class TextStyleShadowAdjustData implements Parcelable {

    private final float blurValue;

    private final Range blurRange;

    private final float alpha;

    private final Range alphaRange;

    public TextStyleShadowAdjustData(
            float blurValue,
            @NotNull Range blurRange,
            float alpha,
            @NotNull Range alphaRange) {
        this.blurValue = blurValue;
        this.blurRange = blurRange;
        this.alpha = alpha;
        this.alphaRange = alphaRange;
    }

    public TextStyleShadowAdjustData()
    {
        // The default has no blur (0 in a 0 to 20 range) and full alpha (255 in a 0 to 255 range).
        this(0f,new Range(0f, 20f),255f,new Range(0f,255f));
    }

    /**
     * All four values must be passed, so a caller changing only blur passes the current getter
     * values for the rest.
     */
    @NotNull
    public final TextStyleShadowAdjustData copy(
            float blurValue,
            @NotNull Range blurRange,
            float alpha,
            @NotNull Range alphaRange) {
        return new TextStyleShadowAdjustData(blurValue, blurRange, alpha, alphaRange);
    }

    public final float getBlurValue() {
        return blurValue;
    }

    public final Range getBlurRange() {
        return blurRange;
    }

    public final float getAlpha() {
        return alpha;
    }

    public final Range getAlphaRange() {
        return alphaRange;
    }

    /**
     * The values are joined with no separator and the ranges are left out. The defaults give
     * "0.0255.0", and a blur of 4 with alpha 128 gives "4.0128.0".
     */
    public final String buildKey() {
        StringBuilder sb = new StringBuilder();

        sb.append(blurValue);
        sb.append(alpha);

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleShadowAdjustData)) {
            return false;
        }
        TextStyleShadowAdjustData other = (TextStyleShadowAdjustData) o;
        return Float.compare(blurValue, other.blurValue) == 0
                && Objects.equals(blurRange, other.blurRange)
                && Float.compare(alpha, other.alpha) == 0
                && Objects.equals(alphaRange, other.alphaRange);
    }

    @Override
    public int hashCode() {
        // Float.floatToIntBits agrees with Float.compare in equals, so NaN matches itself and 0.0
        // and -0.0 hash apart just as they compare apart.
        int result = Float.floatToIntBits(blurValue);
        result = result * 31 + (blurRange != null ? blurRange.hashCode() : 0);
        result = result * 31 + Float.floatToIntBits(alpha);
        result = result * 31 + (alphaRange != null ? alphaRange.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStyleShadowAdjustData(blurValue=" + blurValue + ", blurRange=" + blurRange + ", alpha=" + alpha
                + ", alphaRange=" + alphaRange + ")";
    }

    protected TextStyleShadowAdjustData(Parcel in) {
        // Java evaluates these arguments left to right, so the reads follow the write order: blur,
        // blur range, alpha, alpha range. Reordering either method breaks the match.
        this(in.readFloat(), Range.CREATOR.createFromParcel(in), in.readFloat(), Range.CREATOR.createFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.blurValue);
        // Ranges go into the Parcel without a class header, so only Range.CREATOR, called at the
        // matching position, can read them back.
        this.blurRange.writeToParcel(parcel, 0);
        parcel.writeFloat(this.alpha);
        this.alphaRange.writeToParcel(parcel, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextStyleShadowAdjustData> CREATOR = new Creator<TextStyleShadowAdjustData>() {
        @Override
        public TextStyleShadowAdjustData createFromParcel(Parcel in) {
            return new TextStyleShadowAdjustData(in);
        }

        @Override
        public TextStyleShadowAdjustData[] newArray(int size) {
            return new TextStyleShadowAdjustData[size];
        }
    };
}
