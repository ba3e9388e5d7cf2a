/*
 * Pairs a font request with an optional resolved font item. The request is fixed at construction,
 * but the item can be set later through setFontItem. getFontId reads the id from the request, and
 * equals and hashCode cover both fields. Both fields cross a Parcel through writeParcelable and
 * readParcelable, request first.
 */
package com.elvalia.texteditorlib.ui.data.model.font;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.FontDetailRequest;
import com.elvalia.fontslib.model.FontItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class TextStyleFontData implements Parcelable {

    private FontDetailRequest fontDetailRequest;
    private FontItem fontItem;

    public TextStyleFontData(@NotNull FontDetailRequest fontDetailRequest, @Nullable FontItem fontItem) {
        this.fontDetailRequest = fontDetailRequest;
        this.fontItem = fontItem;
    }

    /**
     * The default passes an empty string to FontDetailRequest and leaves the font item null.
     */
    public TextStyleFontData() {
        this(new FontDetailRequest(""), null);
    }

    @NotNull
    public final FontDetailRequest getFontDetailRequest() {
        return fontDetailRequest;
    }

    @Nullable
    public final FontItem getFontItem() {
        return fontItem;
    }

    /**
     * Takes the id from the request, not from fontItem, so it works before any item has been set.
     */
    @NotNull
    public final String getFontId() {
        return fontDetailRequest.getFontId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextStyleFontData)) {
            return false;
        }
        TextStyleFontData other = (TextStyleFontData) o;
        return Objects.equals(fontDetailRequest, other.fontDetailRequest)
                && Objects.equals(fontItem, other.fontItem);
    }

    @Override
    public int hashCode() {
        // Folds the two field hashes with the usual 31 multiplier, using 0 for a null field, which
        // keeps it in line with equals.
        int result = fontDetailRequest != null ? fontDetailRequest.hashCode() : 0;
        result = result * 31 + (fontItem != null ? fontItem.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TextStyleFontData(fontDetailRequest=" + fontDetailRequest + ", fontItem=" + fontItem + ")";
    }

    /**
     * Both values are read with this class's loader in the order writeToParcel writes them. Either
     * one comes back null if null was written.
     */
    protected TextStyleFontData(Parcel in) {
        this(
                (FontDetailRequest) in.readParcelable(TextStyleFontData.class.getClassLoader()),
                (FontItem) in.readParcelable(TextStyleFontData.class.getClassLoader())
        );
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(fontDetailRequest, flags);
        parcel.writeParcelable(fontItem,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextStyleFontData> CREATOR = new Creator<TextStyleFontData>() {
        @Override
        public TextStyleFontData createFromParcel(Parcel in) {
            return new TextStyleFontData(in);
        }

        @Override
        public TextStyleFontData[] newArray(int size) {
            return new TextStyleFontData[size];
        }
    };

    /**
     * Changing the item changes equals and hashCode, so do not call this on an instance while it
     * is held as a key in a hash-based collection.
     */
    public final void setFontItem(FontItem fontItem) {
        this.fontItem = fontItem;
    }
}
