/*
 * Bundles three color groups for styled text, a font group, a stroke group and a background group,
 * into one immutable value. summarize joins the font and stroke keys with the background summary.
 * writeToParcel and TextStyleColorDataCreator hand each group to its own Parcelable code in font,
 * stroke, background order. equals, hashCode and copy treat the type as a value made of those
 * three references.
 */
package com.elvalia.texteditorlib.ui.data.model.color;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextStyleColorData implements Parcelable {
    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData> CREATOR = new TextStyleColorDataCreator();
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData textStyleColorFontData;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData textStyleColorStrokeData;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData textStyleColorBackgroundData;
    
    /**
     * Getter names are shorter than the field names (getFontData returns textStyleColorFontData),
     * so a search by field name misses these accessors.
     */
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData getFontData() {
        return textStyleColorFontData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData getStrokeData() {
        return textStyleColorStrokeData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData getBackgroundData() {
        return textStyleColorBackgroundData;
    }
    
    /**
     * All three groups must be non-null, since summarize and writeToParcel call into each of them
     * without checks.
     */
    public TextStyleColorData(@org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData textStyleColorFontData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData textStyleColorStrokeData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData textStyleColorBackgroundData) {
        super();
        this.textStyleColorFontData = textStyleColorFontData;
        this.textStyleColorStrokeData = textStyleColorStrokeData;
        this.textStyleColorBackgroundData = textStyleColorBackgroundData;
    }
    
    // Each set bit in mask replaces the matching argument with its default value.
    public TextStyleColorData(TextStyleColorFontData textStyleColorFontData,
            TextStyleColorStrokeData textStyleColorStrokeData,
            TextStyleColorBackgroundData textStyleColorBackgroundData, int mask, DefaultConstructorMarker marker) {
        // Bits are 1 font, 2 stroke and 4 background. Each defaulted group is built wholly from its
        // own defaults. For the background that means no shader, FREE and alpha 255.0.
        this((mask & 1) != 0 ? new TextStyleColorFontData() : textStyleColorFontData,
                (mask & 2) != 0 ? new TextStyleColorStrokeData() : textStyleColorStrokeData,
                (mask & 4) != 0 ? new TextStyleColorBackgroundData(null, null, 0.0F, null, 15, null) : textStyleColorBackgroundData);
    }
    
    /**
     * Each call builds three new group objects, so two default instances share none of them.
     */
    public TextStyleColorData() {
        this(null, null, null, 7, null);
    }
    
    /**
     * Font and stroke contribute through buildKey while the background contributes through
     * summarize; the three strings are joined with no separator, so with a default background the
     * result ends in "nullFREE255.0".
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String summarize() {
        return textStyleColorFontData.buildKey() + textStyleColorStrokeData.buildKey()
                + textStyleColorBackgroundData.summarize();
    }
    
    /**
     * Each group appends its fields directly with no length or marker between groups, so the
     * reader must consume exactly what each one wrote, in font, stroke, background order.
     */
    @java.lang.Override()
    public void writeToParcel(@org.jetbrains.annotations.NotNull()
    android.os.Parcel parcel, int flags) {
        textStyleColorFontData.writeToParcel(parcel, 0);
        textStyleColorStrokeData.writeToParcel(parcel, 0);
        textStyleColorBackgroundData.writeToParcel(parcel, 0);
    }
    
    @java.lang.Override()
    public int describeContents() {
        return 0;
    }
    
    /**
     * Identical references return true at once; otherwise all three groups must match under
     * Intrinsics.areEqual, which relies on each group's own equals.
     */
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof TextStyleColorData) {
                TextStyleColorData data = (TextStyleColorData) other;
                if (Intrinsics.areEqual(textStyleColorFontData, data.textStyleColorFontData)
                        && Intrinsics.areEqual(textStyleColorStrokeData, data.textStyleColorStrokeData)
                        && Intrinsics.areEqual(textStyleColorBackgroundData, data.textStyleColorBackgroundData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * Evaluates to (f*31 + s)*31 + b, with a null group counting as 0, over the same three fields
     * equals compares.
     */
    @java.lang.Override()
    public int hashCode() {
        TextStyleColorFontData textStyleColorFontData = this.textStyleColorFontData;
        int result = (textStyleColorFontData != null ? textStyleColorFontData.hashCode() : 0) * 31;
        TextStyleColorStrokeData textStyleColorStrokeData = this.textStyleColorStrokeData;
        result = (result + (textStyleColorStrokeData != null ? textStyleColorStrokeData.hashCode() : 0)) * 31;
        TextStyleColorBackgroundData textStyleColorBackgroundData = this.textStyleColorBackgroundData;
        return result + (textStyleColorBackgroundData != null ? textStyleColorBackgroundData.hashCode() : 0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "TextStyleColorData(textStyleColorFontData=" + textStyleColorFontData + ", textStyleColorStrokeData="
                + textStyleColorStrokeData + ", textStyleColorBackgroundData=" + textStyleColorBackgroundData + ")";
    }
    
    /**
     * Returns a new instance that shares the given group objects; this instance is left unchanged.
     */
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData copy(@org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData textStyleColorFontData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData textStyleColorStrokeData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData textStyleColorBackgroundData) {
        return new TextStyleColorData(textStyleColorFontData, textStyleColorStrokeData, textStyleColorBackgroundData);
    }
    
    // Each set bit in mask keeps the current value of the matching field.
    public static com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData copyWithDefaults(com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData $this, com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData textStyleColorFontData, com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData textStyleColorStrokeData, com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData textStyleColorBackgroundData, int $mask, java.lang.Object $handler) {
        // Example: $mask 3 keeps the font and stroke groups from $this and takes only the new
        // background, such as one built with a different alpha.
        return $this.copy(($mask & 1) != 0 ? $this.textStyleColorFontData : textStyleColorFontData,
                ($mask & 2) != 0 ? $this.textStyleColorStrokeData : textStyleColorStrokeData,
                ($mask & 4) != 0 ? $this.textStyleColorBackgroundData : textStyleColorBackgroundData);
    }
    
    public static final class TextStyleColorDataCreator implements android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData> {
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData createFromParcel(@org.jetbrains.annotations.NotNull()
        android.os.Parcel parcel) {
            // Arguments are evaluated left to right, so the groups are read in font, stroke,
            // background order, matching writeToParcel.
            return new TextStyleColorData(TextStyleColorFontData.CREATOR.createFromParcel(parcel),
                    TextStyleColorStrokeData.CREATOR.createFromParcel(parcel),
                    TextStyleColorBackgroundData.CREATOR.createFromParcel(parcel));
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new TextStyleColorData[size];
        }
        
        public TextStyleColorDataCreator() {
            super();
        }
    }
}
