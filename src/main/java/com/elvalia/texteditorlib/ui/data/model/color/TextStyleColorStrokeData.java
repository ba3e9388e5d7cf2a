/*
 * Immutable outline settings for text: an optional shader, an availability tier, a stroke width
 * and the range that width may take. New values come from the full constructor or copy, never from
 * setters. buildKey joins shader id, tier and width into one string, while equals and hashCode
 * compare all four fields. The Parcel constructor reads fields back in the same order
 * writeToParcel writes them.
 */
package com.elvalia.texteditorlib.ui.data.model.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.AvailableType;
import com.elvalia.texteditorlib.sticker.shader.ShaderData;
import com.elvalia.texteditorlib.ui.data.Range;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class TextStyleColorStrokeData implements Parcelable {

    private final ShaderData shaderData;
    private final AvailableType availableType;
    private final float strokeWidth;
    private final Range strokeWidthRange;

    public TextStyleColorStrokeData(
            @Nullable ShaderData shaderData,
            @NotNull AvailableType availableType,
            float strokeWidth,
            @NotNull Range strokeWidthRange) {
        this.shaderData = shaderData;
        this.availableType = availableType;
        this.strokeWidth = strokeWidth;
        this.strokeWidthRange = strokeWidthRange;
    }

    /**
     * By default there is no stroke shader, the tier is FREE and the width is 5, the middle of a 0
     * to 10 range.
     */
    public TextStyleColorStrokeData()
    {
        this(
                null,
                AvailableType.FREE,
                5f,
                new Range(0f, 10f)
        );
    }

    /**
     * Every field must be supplied, so a caller changing only the width passes the other three
     * from the getters.
     */
    @NotNull
    public final TextStyleColorStrokeData copy(
            @Nullable ShaderData shaderData,
            @NotNull AvailableType availableType,
            float strokeWidth,
            @NotNull Range strokeWidthRange) {
        return new TextStyleColorStrokeData(shaderData, availableType, strokeWidth, strokeWidthRange);
    }

    @Nullable
    public final ShaderData getShaderData() {
        return shaderData;
    }

    @NotNull
    public final AvailableType getAvailableType() {
        return availableType;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    @NotNull
    public final Range getStrokeWidthRange() {
        return strokeWidthRange;
    }

    /**
     * strokeWidthRange is not part of the key. With the defaults, the null shader appends "null",
     * then the tier and the width follow, giving "nullFREE5.0".
     */
    public final String buildKey() {
        StringBuilder sb = new StringBuilder();

        sb.append(shaderData != null ? shaderData.getShaderId() : null);
        sb.append(availableType.name());
        sb.append(strokeWidth);
        return sb.toString();

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleColorStrokeData)) {
            return false;
        }
        TextStyleColorStrokeData other = (TextStyleColorStrokeData) o;
        return Objects.equals(shaderData, other.shaderData)
                && Objects.equals(availableType, other.availableType)
                && Float.compare(strokeWidth, other.strokeWidth) == 0
                && Objects.equals(strokeWidthRange, other.strokeWidthRange);
    }

    @Override
    public int hashCode() {
        int result = shaderData != null ? shaderData.hashCode() : 0;
        result = result * 31 + (availableType != null ? availableType.hashCode() : 0);
        // Hashing the raw float bits matches the Float.compare check in equals, so two widths that
        // compare equal give the same hash.
        result = result * 31 + Float.floatToIntBits(strokeWidth);
        result = result * 31 + (strokeWidthRange != null ? strokeWidthRange.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStyleColorStrokeData(shaderData=" + shaderData + ", availableType=" + availableType
                + ", strokeWidth=" + strokeWidth + ", strokeWidthRange=" + strokeWidthRange + ")";
    }

    /**
     * Arguments are evaluated left to right, which keeps the reads aligned with the write order:
     * shader, tier name, width, then range. An unknown tier name makes valueOf throw.
     */
    protected TextStyleColorStrokeData(Parcel in) {
        this(
                (ShaderData) in.readParcelable(TextStyleColorStrokeData.class.getClassLoader()),
                AvailableType.valueOf(in.readString()),
                in.readFloat(),
                Range.CREATOR.createFromParcel(in)
        );
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the shader's class and also accepts null, so a missing shader
        // comes back as null through readParcelable.
        parcel.writeParcelable(shaderData, flags);
        parcel.writeString(this.availableType.name());
        parcel.writeFloat(this.strokeWidth);
        // The range goes inline with no class header and must be read back with Range.CREATOR at
        // the same position.
        this.strokeWidthRange.writeToParcel(parcel,0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextStyleColorStrokeData> CREATOR = new Creator<TextStyleColorStrokeData>() {
        @Override
        public TextStyleColorStrokeData createFromParcel(Parcel in) {
            return new TextStyleColorStrokeData(in);
        }

        @Override
        public TextStyleColorStrokeData[] newArray(int size) {
            return new TextStyleColorStrokeData[size];
        }
    };
}
