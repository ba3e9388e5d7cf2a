/*
 * Describes the background of styled text: an optional ShaderData, an AvailableType, and an alpha
 * value paired with a Range. It is immutable. summarize builds a key from the shader id, the
 * AvailableType name and the alpha. writeToParcel and TextStyleColorBackgroundDataCreator carry
 * all four fields through a Parcel in the same order, and equals and hashCode cover every field.
 */
package com.elvalia.texteditorlib.ui.data.model.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.AvailableType;
import com.elvalia.texteditorlib.sticker.shader.ShaderData;
import com.elvalia.texteditorlib.ui.data.Range;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextStyleColorBackgroundData implements Parcelable {
    public static final android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData> CREATOR = new TextStyleColorBackgroundDataCreator();
    /**
     * Null means no shader; summarize, writeToParcel and createFromParcel each accept the null
     * case.
     */
    @org.jetbrains.annotations.Nullable()
    public final com.elvalia.texteditorlib.sticker.shader.ShaderData shaderData;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.fontslib.model.AvailableType availableType;
    /**
     * Defaults to 255.0, equal to the second number of the default Range(0.0, 255.0); nothing in
     * this type clamps it to alphaRange.
     */
    public final float alpha;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.Range alphaRange;
    
    @org.jetbrains.annotations.Nullable()
    public final com.elvalia.texteditorlib.sticker.shader.ShaderData getShaderData() {
        return shaderData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.fontslib.model.AvailableType getAvailableType() {
        return availableType;
    }
    
    public final float getAlpha() {
        return alpha;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.Range getAlphaRange() {
        return alphaRange;
    }
    
    /**
     * shaderData may be null, but availableType and alphaRange must not be, since summarize,
     * writeToParcel and the enum name write dereference them without checks.
     */
    public TextStyleColorBackgroundData(@org.jetbrains.annotations.Nullable()
    com.elvalia.texteditorlib.sticker.shader.ShaderData shaderData, @org.jetbrains.annotations.NotNull()
    com.elvalia.fontslib.model.AvailableType availableType, float alpha, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.Range alphaRange) {
        super();
        this.shaderData = shaderData;
        this.availableType = availableType;
        this.alpha = alpha;
        this.alphaRange = alphaRange;
    }
    
    // Each set bit in mask replaces the matching argument with its default value.
    public TextStyleColorBackgroundData(ShaderData shaderData, AvailableType availableType, float alpha,
            Range alphaRange, int mask, DefaultConstructorMarker marker) {
        // Mask 15, which the no-arg constructor and TextStyleColorData's defaults both pass, gives
        // no shader, FREE, alpha 255.0 and a new Range(0.0, 255.0); mask 4 alone would reset just
        // the alpha.
        this((mask & 1) != 0 ? null : shaderData, (mask & 2) != 0 ? AvailableType.FREE : availableType,
                (mask & 4) != 0 ? 255.0F : alpha, (mask & 8) != 0 ? new Range(0.0F, 255.0F) : alphaRange);
    }
    
    public TextStyleColorBackgroundData() {
        this(null, null, 0.0F, null, 15, null);
    }
    
    /**
     * A missing shader appends the text "null", so a default instance summarizes as
     * "nullFREE255.0"; alphaRange is not part of the key.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String summarize() {
        StringBuilder builder = new StringBuilder();
        ShaderData shaderData = this.shaderData;
        return builder.append(shaderData != null ? shaderData.getShaderId() : null).append(availableType.name())
                .append(alpha).toString();
    }
    
    /**
     * writeParcelable writes a null marker when shaderData is null and otherwise writes the shader
     * with its class name, which lets readParcelable rebuild it or return null; the order shader,
     * name, alpha, range must match createFromParcel.
     */
    @java.lang.Override()
    public void writeToParcel(@org.jetbrains.annotations.NotNull()
    android.os.Parcel parcel, int flags) {
        parcel.writeParcelable(shaderData, flags);
        parcel.writeString(availableType.name());
        parcel.writeFloat(alpha);
        alphaRange.writeToParcel(parcel, 0);
    }
    
    @java.lang.Override()
    public int describeContents() {
        return 0;
    }
    
    /**
     * Two shaders match only if ShaderData's own equals says so; alpha uses Float.compare, which
     * agrees with the floatToIntBits value in hashCode.
     */
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof TextStyleColorBackgroundData) {
                TextStyleColorBackgroundData data = (TextStyleColorBackgroundData) other;
                if (Intrinsics.areEqual(shaderData, data.shaderData) && Intrinsics.areEqual(availableType, data.availableType)
                        && Float.compare(alpha, data.alpha) == 0 && Intrinsics.areEqual(alphaRange, data.alphaRange)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * Evaluates to ((s*31 + a)*31 + bits(alpha))*31 + r, with null fields as 0 and int wraparound,
     * over exactly the fields equals compares.
     */
    @java.lang.Override()
    public int hashCode() {
        ShaderData shaderData = this.shaderData;
        int result = (shaderData != null ? shaderData.hashCode() : 0) * 31;
        AvailableType availableType = this.availableType;
        result = ((result + (availableType != null ? availableType.hashCode() : 0)) * 31
                + Float.floatToIntBits(alpha)) * 31;
        Range alphaRange = this.alphaRange;
        return result + (alphaRange != null ? alphaRange.hashCode() : 0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "TextStyleColorBackgroundData(shaderData=" + shaderData + ", availableType=" + availableType + ", alpha="
                + alpha + ", alphaRange=" + alphaRange + ")";
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData copy(@org.jetbrains.annotations.Nullable()
    com.elvalia.texteditorlib.sticker.shader.ShaderData shaderData, @org.jetbrains.annotations.NotNull()
    com.elvalia.fontslib.model.AvailableType availableType, float alpha, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.Range alphaRange) {
        return new TextStyleColorBackgroundData(shaderData, availableType, alpha, alphaRange);
    }
    
    // Each set bit in mask keeps the current value of the matching field.
    public static com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData copyWithDefaults(com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData $this, com.elvalia.texteditorlib.sticker.shader.ShaderData shaderData, com.elvalia.fontslib.model.AvailableType availableType, float alpha, com.elvalia.texteditorlib.ui.data.Range alphaRange, int $mask, java.lang.Object $handler) {
        // Example: $mask 0x0B keeps the shader, type and range from $this and takes only the given
        // alpha.
        return $this.copy(($mask & 1) != 0 ? $this.shaderData : shaderData,
                ($mask & 2) != 0 ? $this.availableType : availableType, ($mask & 4) != 0 ? $this.alpha : alpha,
                ($mask & 8) != 0 ? $this.alphaRange : alphaRange);
    }
    
    public static final class TextStyleColorBackgroundDataCreator implements android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData> {
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData createFromParcel(@org.jetbrains.annotations.NotNull()
        android.os.Parcel parcel) {
            // The class loader of this class is used to find the ShaderData class named in the
            // parcel, and the result is cast to ShaderData; an AvailableType name with no matching
            // constant makes Enum.valueOf throw IllegalArgumentException.
            return new TextStyleColorBackgroundData(
                    (ShaderData) parcel.readParcelable(TextStyleColorBackgroundData.class.getClassLoader()),
                    Enum.valueOf(AvailableType.class, parcel.readString()), parcel.readFloat(),
                    Range.CREATOR.createFromParcel(parcel));
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData[] newArray(int size) {
            return new TextStyleColorBackgroundData[size];
        }
        
        public TextStyleColorBackgroundDataCreator() {
            super();
        }
    }
}
