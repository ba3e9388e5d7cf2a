/*
 * Holds one piece of text together with its font, color, shadow and alignment style groups. The
 * groups are final and the text can be reassigned. writeToParcel writes the text and then has each
 * group append itself in a fixed order, and TextStyleDataCreator reads them back in that same
 * order, so the two must change together. summarize joins the text with each group's own key
 * string. equals and hashCode compare all five fields, and copy and copyWithDefaults build new
 * instances that share the group objects they do not replace.
 */
package com.elvalia.texteditorlib.ui.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData;
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData;
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData;
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextStyleData implements Parcelable {
    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.TextStyleData> CREATOR = new TextStyleDataCreator();
    /**
     * The only non-final field, so it can be reassigned after construction; equals, hashCode and
     * summarize all read it, so an instance held in a hash-based set or map must not have its text
     * changed while stored.
     */
    @org.jetbrains.annotations.Nullable()
    public java.lang.String text;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData textStyleFontData;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData textStyleColorData;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData textStyleShadowData;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData textStyleAlignmentData;
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getText() {
        return text;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData getTextStyleFontData() {
        return textStyleFontData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData getTextStyleColorData() {
        return textStyleColorData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData getTextStyleShadowData() {
        return textStyleShadowData;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData getTextStyleAlignmentData() {
        return textStyleAlignmentData;
    }
    
    /**
     * Stores the references as given, without null checks or copies, so callers share the group
     * objects; the four groups must be non-null because summarize and writeToParcel dereference
     * them directly.
     */
    public TextStyleData(@org.jetbrains.annotations.Nullable()
    java.lang.String text, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData textStyleFontData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData textStyleColorData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData textStyleShadowData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData textStyleAlignmentData) {
        super();
        this.text = text;
        this.textStyleFontData = textStyleFontData;
        this.textStyleColorData = textStyleColorData;
        this.textStyleShadowData = textStyleShadowData;
        this.textStyleAlignmentData = textStyleAlignmentData;
    }
    
    // Each set bit in mask replaces the matching argument with its default value.
    public TextStyleData(String text, TextStyleFontData textStyleFontData, TextStyleColorData textStyleColorData,
            TextStyleShadowData textStyleShadowData, TextStyleAlignmentData textStyleAlignmentData, int mask,
            DefaultConstructorMarker marker) {
        // Bit 1 is text, 2 font, 4 color, 8 shadow and 0x10 alignment, so 31 defaults all five.
        // Each nested group is built from its own defaults (its no-arg constructor, or a mask
        // covering all of its arguments), so a defaulted group is entirely default too.
        this((mask & 1) != 0 ? null : text,
                (mask & 2) != 0 ? new TextStyleFontData() : textStyleFontData,
                (mask & 4) != 0 ? new TextStyleColorData(null, null, null, 7, null) : textStyleColorData,
                (mask & 8) != 0 ? new TextStyleShadowData() : textStyleShadowData,
                (mask & 0x10) != 0 ? new TextStyleAlignmentData(null, 0.0F, null, 0.0F, null, 31, null) : textStyleAlignmentData);
    }
    
    /**
     * Builds the fully default instance; its summarize output starts with "null" because the text
     * is null and string concatenation renders a null that way.
     */
    public TextStyleData() {
        this(null, null, null, null, null, 31, null);
    }
    
    /**
     * Concatenates with no separators the text, the font id, the color summary, the shadow key and
     * the alignment summary; with a default alignment group the string ends in "CENTER0.00.8".
     * Values that a group leaves out of its own key, such as the alignment ranges, do not change
     * the result.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String summarize() {
        return text + textStyleFontData.getFontId() + textStyleColorData.summarize() + textStyleShadowData.buildKey()
                + textStyleAlignmentData.summarize();
    }
    
    /**
     * writeString accepts a null text and the reader gets null back; the groups then follow in
     * font, color, shadow, alignment order, and createFromParcel reads in exactly this order, so
     * any reordering or added field must be mirrored there or every later value is read from the
     * wrong position.
     */
    @java.lang.Override()
    public void writeToParcel(@org.jetbrains.annotations.NotNull()
    android.os.Parcel parcel, int flags) {
        parcel.writeString(text);
        textStyleFontData.writeToParcel(parcel, 0);
        textStyleColorData.writeToParcel(parcel, 0);
        textStyleShadowData.writeToParcel(parcel, 0);
        textStyleAlignmentData.writeToParcel(parcel, 0);
    }
    
    /**
     * Zero reports that the flattened data holds no file descriptors.
     */
    @java.lang.Override()
    public int describeContents() {
        return 0;
    }
    
    /**
     * Identical references return true at once; otherwise the other object must be a TextStyleData
     * whose five fields all match under Intrinsics.areEqual, which treats two nulls as equal and
     * otherwise calls the field's own equals.
     */
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof TextStyleData) {
                TextStyleData data = (TextStyleData) other;
                if (Intrinsics.areEqual(text, data.text) && Intrinsics.areEqual(textStyleFontData, data.textStyleFontData)
                        && Intrinsics.areEqual(textStyleColorData, data.textStyleColorData)
                        && Intrinsics.areEqual(textStyleShadowData, data.textStyleShadowData)
                        && Intrinsics.areEqual(textStyleAlignmentData, data.textStyleAlignmentData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * Evaluates to h1*31^4 + h2*31^3 + h3*31^2 + h4*31 + h5 over the same five fields equals uses,
     * with a null field counting as 0 and int overflow wrapping, so equal instances always hash
     * alike.
     */
    @java.lang.Override()
    public int hashCode() {
        String text = this.text;
        int result = (text != null ? text.hashCode() : 0) * 31;
        TextStyleFontData textStyleFontData = this.textStyleFontData;
        result = (result + (textStyleFontData != null ? textStyleFontData.hashCode() : 0)) * 31;
        TextStyleColorData textStyleColorData = this.textStyleColorData;
        result = (result + (textStyleColorData != null ? textStyleColorData.hashCode() : 0)) * 31;
        TextStyleShadowData textStyleShadowData = this.textStyleShadowData;
        result = (result + (textStyleShadowData != null ? textStyleShadowData.hashCode() : 0)) * 31;
        TextStyleAlignmentData textStyleAlignmentData = this.textStyleAlignmentData;
        return result + (textStyleAlignmentData != null ? textStyleAlignmentData.hashCode() : 0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "TextStyleData(text=" + text + ", textStyleFontData=" + textStyleFontData + ", textStyleColorData="
                + textStyleColorData + ", textStyleShadowData=" + textStyleShadowData + ", textStyleAlignmentData="
                + textStyleAlignmentData + ")";
    }
    
    /**
     * Returns a new instance and leaves this one unchanged; group objects passed through are
     * shared, not duplicated.
     */
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.TextStyleData copy(@org.jetbrains.annotations.Nullable()
    java.lang.String text, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData textStyleFontData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData textStyleColorData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData textStyleShadowData, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData textStyleAlignmentData) {
        return new TextStyleData(text, textStyleFontData, textStyleColorData, textStyleShadowData, textStyleAlignmentData);
    }
    
    // Each set bit in mask keeps the current value of the matching field.
    public static com.elvalia.texteditorlib.ui.data.model.TextStyleData copyWithDefaults(com.elvalia.texteditorlib.ui.data.model.TextStyleData $this, java.lang.String text, com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData textStyleFontData, com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData textStyleColorData, com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData textStyleShadowData, com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData textStyleAlignmentData, int $mask, java.lang.Object $handler) {
        // Example: $mask 0x1E keeps all four groups from $this and uses only the text argument, so
        // copyWithDefaults(d, "Hi", null, null, null, null, 0x1E, null) changes just the text.
        return $this.copy(($mask & 1) != 0 ? $this.text : text,
                ($mask & 2) != 0 ? $this.textStyleFontData : textStyleFontData,
                ($mask & 4) != 0 ? $this.textStyleColorData : textStyleColorData,
                ($mask & 8) != 0 ? $this.textStyleShadowData : textStyleShadowData,
                ($mask & 0x10) != 0 ? $this.textStyleAlignmentData : textStyleAlignmentData);
    }
    
    /**
     * Rebuilds a TextStyleData by letting each group's own CREATOR consume its part of the parcel.
     */
    public static final class TextStyleDataCreator implements android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.TextStyleData> {
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.TextStyleData createFromParcel(@org.jetbrains.annotations.NotNull()
        android.os.Parcel parcel) {
            // Java evaluates constructor arguments left to right, which is what makes the reads
            // run in text, font, color, shadow, alignment order; hoisting one read into a variable
            // out of sequence would break the match with writeToParcel.
            return new TextStyleData(parcel.readString(), TextStyleFontData.CREATOR.createFromParcel(parcel),
                    TextStyleColorData.CREATOR.createFromParcel(parcel),
                    TextStyleShadowData.CREATOR.createFromParcel(parcel),
                    TextStyleAlignmentData.CREATOR.createFromParcel(parcel));
        }
        
        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * typed array reads.
         */
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.TextStyleData[] newArray(int size) {
            return new TextStyleData[size];
        }
        
        public TextStyleDataCreator() {
            super();
        }
    }
}
