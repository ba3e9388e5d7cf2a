/*
 * Groups one text shadow from four parts: an availability tier, blur and alpha adjustments,
 * position data and color data. Each part is its own immutable value, and the whole is replaced
 * through the constructor or copy. buildKey joins the tier name with the keys of the parts, and
 * equals and hashCode compare all four. In a Parcel, the tier name comes first and each part is
 * nested inline, so read order must match write order exactly.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.AvailableType;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

public final class TextStyleShadowData implements Parcelable {

    private final AvailableType availabilityType;
    private final TextStyleShadowAdjustData adjustData;
    private final TextStyleShadowPositionData positionData;
    private final TextStyleShadowColorData colorData;

    public TextStyleShadowData(
            @NotNull AvailableType availabilityType,
            @NotNull TextStyleShadowAdjustData adjustData,
            @NotNull TextStyleShadowPositionData positionData,
            @NotNull TextStyleShadowColorData textStyleShadowColorData) {
        this.availabilityType = availabilityType;
        this.adjustData = adjustData;
        this.positionData = positionData;
        this.colorData = textStyleShadowColorData;
    }

    public TextStyleShadowData()
    {
        // Each part is built from its own default constructor, so the default shadow has the FREE
        // tier, no blur, full alpha and a white color shader.
        this(
                AvailableType.FREE,
                new TextStyleShadowAdjustData(),
                new TextStyleShadowPositionData(),
                new TextStyleShadowColorData()
        );
    }

    /**
     * All four parts must be passed, so changing one means passing the current getter values for
     * the other three.
     */
    @NotNull
    public final TextStyleShadowData copy(
            @NotNull AvailableType availabilityType,
            @NotNull TextStyleShadowAdjustData adjustData,
            @NotNull TextStyleShadowPositionData positionData,
            @NotNull TextStyleShadowColorData textStyleShadowColorData) {
        return new TextStyleShadowData(availabilityType, adjustData, positionData, textStyleShadowColorData);
    }

    @NotNull
    public final AvailableType getAvailabilityType() {
        return availabilityType;
    }

    @NotNull
    public final TextStyleShadowAdjustData getAdjustData() {
        return adjustData;
    }

    @NotNull
    public final TextStyleShadowPositionData getPositionData() {
        return positionData;
    }

    @NotNull
    public final TextStyleShadowColorData getColorData() {
        return colorData;
    }

    /**
     * The key is the tier name, the adjust key (values only), the position key and the color's
     * shader name. For the default shadow it starts "FREE0.0255.0", then the position key, then
     * the shader id. A missing shader adds nothing.
     */
    public final String buildKey() {
        StringBuilder sb = new StringBuilder();

        sb.append(this.availabilityType.name());
        sb.append(this.adjustData.buildKey());
        sb.append(this.positionData.buildKey());
        sb.append(this.colorData.getShaderName());

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleShadowData)) {
            return false;
        }
        TextStyleShadowData other = (TextStyleShadowData) o;
        return Objects.equals(availabilityType, other.availabilityType)
                && Objects.equals(adjustData, other.adjustData)
                && Objects.equals(positionData, other.positionData)
                && Objects.equals(colorData, other.colorData);
    }

    @Override
    public int hashCode() {
        // Combines the four part hashes with the 31 multiplier, using 0 for a null part,
        // consistent with the Objects.equals checks.
        int result = availabilityType != null ? availabilityType.hashCode() : 0;
        result = result * 31 + (adjustData != null ? adjustData.hashCode() : 0);
        result = result * 31 + (positionData != null ? positionData.hashCode() : 0);
        result = result * 31 + (colorData != null ? colorData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStyleShadowData(availabilityType=" + availabilityType + ", adjustData=" + adjustData
                + ", positionData=" + positionData + ", textStyleShadowColorData=" + colorData + ")";
    }

    protected TextStyleShadowData(Parcel in) {
        // Left-to-right argument evaluation reads the tier name, then adjust, position and color
        // data, the same order writeToParcel uses. An unrecognised tier name makes valueOf throw.
        this(
                AvailableType.valueOf(in.readString()),
                TextStyleShadowAdjustData.CREATOR.createFromParcel(in),
                TextStyleShadowPositionData.CREATOR.createFromParcel(in),
                TextStyleShadowColorData.CREATOR.createFromParcel(in)
        );
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.availabilityType.name());
        // Each part writes itself inline with flags 0 and no class header, so it can only be read
        // back through that part's CREATOR at the same position.
        this.adjustData.writeToParcel(parcel, 0);
        this.positionData.writeToParcel(parcel, 0);
        this.colorData.writeToParcel(parcel, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextStyleShadowData> CREATOR = new Creator<TextStyleShadowData>() {
        @Override
        public TextStyleShadowData createFromParcel(Parcel in) {
            return new TextStyleShadowData(in);
        }

        @Override
        public TextStyleShadowData[] newArray(int size) {
            return new TextStyleShadowData[size];
        }
    };
}
