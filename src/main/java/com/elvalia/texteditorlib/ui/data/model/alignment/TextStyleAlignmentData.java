/*
 * Holds an AlignmentType choice and two spacing settings, character spacing and line spacing, each
 * a float value paired with a Range. It is immutable. summarize turns only the alignment name and
 * the two floats into a key string. writeToParcel and TextStyleAlignmentDataCreator move all five
 * fields through a Parcel in one fixed order, and equals, hashCode and copy treat the type as a
 * value.
 */
package com.elvalia.texteditorlib.ui.data.model.alignment;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.texteditorlib.ui.data.Range;
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextStyleAlignmentData implements Parcelable {
    public static final android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData> CREATOR = new TextStyleAlignmentDataCreator();
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.view.alignment.AlignmentType alignmentType;
    /**
     * Nothing in this type checks this value against characterSpaceRange; the default 0.0 equals
     * the first number of the default Range(0.0, 0.5).
     */
    public final float characterSpaceValue;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.Range characterSpaceRange;
    /**
     * Defaults to 0.8 with a default Range(0.4, 2.0); as with character spacing, no code here
     * keeps the value inside its range.
     */
    public final float lineSpaceValue;
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.Range lineSpaceRange;
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.view.alignment.AlignmentType getAlignmentType() {
        return alignmentType;
    }
    
    public final float getCharacterSpaceValue() {
        return characterSpaceValue;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.Range getCharacterSpaceRange() {
        return characterSpaceRange;
    }
    
    public final float getLineSpaceValue() {
        return lineSpaceValue;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.Range getLineSpaceRange() {
        return lineSpaceRange;
    }
    
    /**
     * alignmentType and both ranges must be non-null, since summarize calls alignmentType.name()
     * and writeToParcel writes both ranges without checks.
     */
    public TextStyleAlignmentData(@org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.view.alignment.AlignmentType alignmentType, float characterSpaceValue, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.Range characterSpaceRange, float lineSpaceValue, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.Range lineSpaceRange) {
        super();
        this.alignmentType = alignmentType;
        this.characterSpaceValue = characterSpaceValue;
        this.characterSpaceRange = characterSpaceRange;
        this.lineSpaceValue = lineSpaceValue;
        this.lineSpaceRange = lineSpaceRange;
    }
    
    // Each set bit in mask replaces the matching argument with its default value.
    public TextStyleAlignmentData(AlignmentType alignmentType, float characterSpaceValue, Range characterSpaceRange,
            float lineSpaceValue, Range lineSpaceRange, int mask, DefaultConstructorMarker marker) {
        // Mask 31, which the no-arg constructor passes, yields CENTER, character spacing 0.0 with
        // Range(0.0, 0.5) and line spacing 0.8 with Range(0.4, 2.0); mask 0x0A would default only
        // the two floats. New Range objects are built on each call, so defaulted instances never
        // share them.
        this((mask & 1) != 0 ? AlignmentType.CENTER : alignmentType, (mask & 2) != 0 ? 0.0F : characterSpaceValue,
                (mask & 4) != 0 ? new Range(0.0F, 0.5F) : characterSpaceRange, (mask & 8) != 0 ? 0.8F : lineSpaceValue,
                (mask & 0x10) != 0 ? new Range(0.4F, 2.0F) : lineSpaceRange);
    }
    
    /**
     * All five mask bits are set, so none of the passed arguments is used.
     */
    public TextStyleAlignmentData() {
        this(null, 0.0F, null, 0.0F, null, 31, null);
    }
    
    /**
     * A default instance yields "CENTER0.00.8": the enum name followed by each float's Java string
     * form, with no separator. The ranges are left out, so instances that differ only in their
     * ranges summarize the same.
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String summarize() {
        return alignmentType.name() + characterSpaceValue + lineSpaceValue;
    }
    
    /**
     * The enum travels by its name rather than its ordinal, so the reader needs a constant of the
     * same name; the order name, character value, character range, line value, line range must
     * match createFromParcel.
     */
    @java.lang.Override()
    public void writeToParcel(@org.jetbrains.annotations.NotNull()
    android.os.Parcel parcel, int flags) {
        parcel.writeString(alignmentType.name());
        parcel.writeFloat(characterSpaceValue);
        characterSpaceRange.writeToParcel(parcel, 0);
        parcel.writeFloat(lineSpaceValue);
        lineSpaceRange.writeToParcel(parcel, 0);
    }
    
    @java.lang.Override()
    public int describeContents() {
        return 0;
    }
    
    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0, which
     * agrees with the floatToIntBits values that hashCode uses.
     */
    @java.lang.Override()
    public boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof TextStyleAlignmentData) {
                TextStyleAlignmentData data = (TextStyleAlignmentData) other;
                if (Intrinsics.areEqual(alignmentType, data.alignmentType)
                        && Float.compare(characterSpaceValue, data.characterSpaceValue) == 0
                        && Intrinsics.areEqual(characterSpaceRange, data.characterSpaceRange)
                        && Float.compare(lineSpaceValue, data.lineSpaceValue) == 0
                        && Intrinsics.areEqual(lineSpaceRange, data.lineSpaceRange)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * Evaluates to a*31^4 + bits(cs)*31^3 + r1*31^2 + bits(ls)*31 + r2 with int wraparound and
     * nulls counting as 0; a default instance's character spacing adds 0 because
     * floatToIntBits(0.0F) is 0.
     */
    @java.lang.Override()
    public int hashCode() {
        AlignmentType alignmentType = this.alignmentType;
        int result = ((alignmentType != null ? alignmentType.hashCode() : 0) * 31
                + Float.floatToIntBits(characterSpaceValue)) * 31;
        Range characterSpaceRange = this.characterSpaceRange;
        result = ((result + (characterSpaceRange != null ? characterSpaceRange.hashCode() : 0)) * 31
                + Float.floatToIntBits(lineSpaceValue)) * 31;
        Range lineSpaceRange = this.lineSpaceRange;
        return result + (lineSpaceRange != null ? lineSpaceRange.hashCode() : 0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String toString() {
        return "TextStyleAlignmentData(alignmentType=" + alignmentType + ", characterSpaceValue=" + characterSpaceValue
                + ", characterSpaceRange=" + characterSpaceRange + ", lineSpaceValue=" + lineSpaceValue
                + ", lineSpaceRange=" + lineSpaceRange + ")";
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData copy(@org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.view.alignment.AlignmentType alignmentType, float characterSpaceValue, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.Range characterSpaceRange, float lineSpaceValue, @org.jetbrains.annotations.NotNull()
    com.elvalia.texteditorlib.ui.data.Range lineSpaceRange) {
        return new TextStyleAlignmentData(alignmentType, characterSpaceValue, characterSpaceRange, lineSpaceValue,
                lineSpaceRange);
    }
    
    // Each set bit in mask keeps the current value of the matching field.
    public static com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData copyWithDefaults(com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData $this, com.elvalia.texteditorlib.ui.view.alignment.AlignmentType alignmentType, float characterSpaceValue, com.elvalia.texteditorlib.ui.data.Range characterSpaceRange, float lineSpaceValue, com.elvalia.texteditorlib.ui.data.Range lineSpaceRange, int $mask, java.lang.Object $handler) {
        // Example: $mask 0x1E keeps every field but alignmentType, so a copy that switches only
        // the alignment passes the new type and any values for the rest.
        return $this.copy(($mask & 1) != 0 ? $this.alignmentType : alignmentType,
                ($mask & 2) != 0 ? $this.characterSpaceValue : characterSpaceValue,
                ($mask & 4) != 0 ? $this.characterSpaceRange : characterSpaceRange,
                ($mask & 8) != 0 ? $this.lineSpaceValue : lineSpaceValue,
                ($mask & 0x10) != 0 ? $this.lineSpaceRange : lineSpaceRange);
    }
    
    public static final class TextStyleAlignmentDataCreator implements android.os.Parcelable.Creator<com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData> {
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData createFromParcel(@org.jetbrains.annotations.NotNull()
        android.os.Parcel parcel) {
            // Enum.valueOf throws IllegalArgumentException when the stored name matches no
            // AlignmentType constant; the arguments are read left to right in the order
            // writeToParcel wrote them.
            return new TextStyleAlignmentData(Enum.valueOf(AlignmentType.class, parcel.readString()), parcel.readFloat(),
                    Range.CREATOR.createFromParcel(parcel), parcel.readFloat(), Range.CREATOR.createFromParcel(parcel));
        }
        
        @java.lang.Override()
        @org.jetbrains.annotations.NotNull()
        public final com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData[] newArray(int size) {
            return new TextStyleAlignmentData[size];
        }
        
        public TextStyleAlignmentDataCreator() {
            super();
        }
    }
}
