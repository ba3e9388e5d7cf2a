/*
 * Immutable settings for the text fill: an optional shader, an availability tier, an alpha value
 * and the range that alpha may take. An instance is never changed in place; callers build a new
 * one through the full constructor or copy. buildKey reduces shader id, tier and alpha to one
 * string, while equals and hashCode compare all four fields. Writing to and reading from a Parcel
 * follow one fixed field order, so the object can be passed between Android components.
 */
package com.elvalia.texteditorlib.ui.data.model.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.AvailableType;
import com.elvalia.texteditorlib.sticker.shader.ShaderData;
import com.elvalia.texteditorlib.ui.data.Range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.Objects;

public final class TextStyleColorFontData implements Parcelable {

    private final ShaderData shaderData;
    private final AvailableType availableType;
    private final float alpha;
    private final Range alphaRange;

    public TextStyleColorFontData(
            @Nullable ShaderData shaderData,
            @NotNull AvailableType availableType,
            float alpha,
            @NotNull Range alphaRange) {
        this.shaderData = shaderData;
        this.availableType = availableType;
        this.alpha = alpha;
        this.alphaRange = alphaRange;
    }

    /**
     * The default fill is a solid color shader built from two identical white hex strings, with
     * the FREE tier and alpha 255 at the top of a 0 to 255 range.
     */
    public TextStyleColorFontData()
    {
        this(
                new ShaderData.Color(Arrays.asList("#ffffff", "#ffffff"), null, null, 6, null),
                AvailableType.FREE,
                255f,
                new Range(0f, 255f)
        );
    }

    /**
     * Every field must be passed because there is no partial update, so callers pass the current
     * getter values for the fields they keep.
     */
    @NotNull
    public final TextStyleColorFontData copy(
            @Nullable ShaderData shaderData,
            @NotNull AvailableType availableType,
            float alpha,
            @NotNull Range alphaRange) {
        return new TextStyleColorFontData(shaderData, availableType, alpha, alphaRange);
    }

    @Nullable
    public final ShaderData getShaderData() {
        return shaderData;
    }

    @NotNull
    public final AvailableType getAvailableType() {
        return availableType;
    }

    public final float getAlpha() {
        return alpha;
    }

    @NotNull
    public final Range getAlphaRange() {
        return alphaRange;
    }

    /**
     * The key leaves out alphaRange, so two instances that differ only in their range give the
     * same key. With a null shader, StringBuilder appends the text "null", so no shader, FREE and
     * alpha 128 give "nullFREE128.0".
     */
    public final String buildKey() {
        StringBuilder sb = new StringBuilder();

        sb.append(shaderData != null ? shaderData.getShaderId() : null);
        sb.append(availableType.name());
        sb.append(alpha);

        return sb.toString();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleColorFontData)) {
            return false;
        }
        TextStyleColorFontData other = (TextStyleColorFontData) o;
        return Objects.equals(shaderData, other.shaderData)
                && Objects.equals(availableType, other.availableType)
                && Float.compare(alpha, other.alpha) == 0
                && Objects.equals(alphaRange, other.alphaRange);
    }

    @Override
    public int hashCode() {
        int result = shaderData != null ? shaderData.hashCode() : 0;
        result = result * 31 + (availableType != null ? availableType.hashCode() : 0);
        // floatToIntBits agrees with Float.compare in equals: both treat NaN as equal to itself
        // and tell 0.0 from -0.0, so equal objects always hash alike.
        result = result * 31 + Float.floatToIntBits(alpha);
        result = result * 31 + (alphaRange != null ? alphaRange.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStyleColorFontData(shaderData=" + shaderData + ", availableType=" + availableType
                + ", alpha=" + alpha + ", alphaRange=" + alphaRange + ")";
    }

    /**
     * Java evaluates arguments left to right, so the reads run in the order writeToParcel writes
     * them: shader, tier name, alpha, then range. valueOf throws if the string is not the name of
     * an AvailableType constant.
     */
    protected TextStyleColorFontData(Parcel in) {
        this(
                (ShaderData) in.readParcelable(TextStyleColorFontData.class.getClassLoader()),
                AvailableType.valueOf(in.readString()),
                in.readFloat(),
                Range.CREATOR.createFromParcel(in)
        );
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(shaderData, flags);
        parcel.writeString(this.availableType.name());
        parcel.writeFloat(this.alpha);
        // The range is written inline without a class header, so it must be read back through
        // Range.CREATOR rather than readParcelable.
        this.alphaRange.writeToParcel(parcel, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextStyleColorFontData> CREATOR = new Creator<TextStyleColorFontData>() {
        @Override
        public TextStyleColorFontData createFromParcel(Parcel in) {
            return new TextStyleColorFontData(in);
        }

        @Override
        public TextStyleColorFontData[] newArray(int size) {
            return new TextStyleColorFontData[size];
        }
    };
}
