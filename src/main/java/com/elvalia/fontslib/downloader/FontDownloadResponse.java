/*
 * Models the three states of a font download (loading, finished with a typeface, or failed with a
 * FontDownloadError) as Parcelable subclasses that each carry the FontItem being fetched. Each
 * subclass writes its FontItem to a Parcel first, and its static CREATOR rebuilds the object by
 * reading that FontItem back through FontItem.CREATOR in the same order. Error also writes its
 * throwable as a Serializable after the FontItem. The Success typeface is set after construction
 * and is neither parceled nor compared, so a Success read from a Parcel has a null typeface.
 * Equality and hashing follow the FontItem, and for Error also the throwable.
 */
package com.elvalia.fontslib.downloader;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.FontItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class FontDownloadResponse implements Parcelable {
    /**
     * Set by the constructor, but each subclass keeps its own field of the same name and overrides
     * getFontItem to return that one; both fields hold the same reference.
     */
    public final FontItem fontItem;
    public FontDownloadResponse(FontItem fontItem) {
        this.fontItem = fontItem;
    }

    public FontItem getFontItem() {
        return this.fontItem;
    }

    public static final class Loading extends FontDownloadResponse {
        public static final Creator CREATOR = new LoadingCreator();
        /**
         * Hides the base field; it gets the same reference, and getFontItem reads this copy.
         */
        public final FontItem fontItem;

        @Override
        public FontItem getFontItem() {
            return this.fontItem;
        }

        public Loading(FontItem fontItem) {
            super(fontItem);
            // The null check runs after super has already stored the value, but a null still
            // throws before the object is handed back.
            Intrinsics.checkNotNullParameter(fontItem, "fontItem");
            this.fontItem = fontItem;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                // Two Loading states are equal when their FontItems are equal, since the item is
                // their only data.
                if (!(o instanceof Loading) || !Intrinsics.areEqual(getFontItem(), ((Loading) o).getFontItem())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            FontItem fontItem = getFontItem();
            return fontItem != null ? fontItem.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Loading(fontItem=" + getFontItem() + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Only the FontItem is written, and flags are always passed on as 0; LoadingCreator
            // must read exactly this layout.
            this.fontItem.writeToParcel(parcel, 0);
        }

        public static final class LoadingCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Reads the FontItem written by writeToParcel; the cast is needed because the raw
                // Creator returns Object.
                return new Loading((FontItem) FontItem.CREATOR.createFromParcel(in));
            }

            @Override
            public final Object[] newArray(int size) {
                return new Loading[size];
            }
        }
    }

    public static final class Success extends FontDownloadResponse {
        public static final Creator CREATOR = new SuccessCreator();
        /**
         * Filled in after construction through setTypeface. It is left out of writeToParcel,
         * equals and hashCode.
         */
        public Typeface typeface;
        public final FontItem fontItem;

        public Success(FontItem fontItem) {
            super(fontItem);
            Intrinsics.checkNotNullParameter(fontItem, "fontItem");
            this.fontItem = fontItem;
        }

        @Override
        public FontItem getFontItem() {
            return this.fontItem;
        }

        public final Typeface getTypeface() {
            return this.typeface;
        }

        public final void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                // Ignores the typeface, so two Success states for the same FontItem are equal even
                // if they hold different typefaces.
                if (!(o instanceof Success) || !Intrinsics.areEqual(getFontItem(), ((Success) o).getFontItem())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            FontItem fontItem = getFontItem();
            return fontItem != null ? fontItem.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(fontItem=" + getFontItem() + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The typeface is not written, so a Success rebuilt by SuccessCreator has a null
            // typeface until setTypeface is called again.
            this.fontItem.writeToParcel(parcel, 0);
        }

        public static final class SuccessCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new Success((FontItem) FontItem.CREATOR.createFromParcel(in));
            }

            @Override
            public final Object[] newArray(int size) {
                return new Success[size];
            }
        }
    }

    public static final class Error extends FontDownloadResponse {
        public static final Creator CREATOR = new ErrorCreator();
        public final FontItem fontItem;
        public final FontDownloadError throwable;

        public Error(FontItem fontItem, FontDownloadError throwable) {
            super(fontItem);
            Intrinsics.checkNotNullParameter(fontItem, "fontItem");
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.fontItem = fontItem;
            this.throwable = throwable;
        }

        @Override
        public FontItem getFontItem() {
            return this.fontItem;
        }

        public final FontDownloadError getThrowable() {
            return this.throwable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                // Throwable keeps Object's identity equals, so two Error states are equal only
                // when they share the same FontDownloadError instance as well as equal FontItems.
                if (!(o instanceof Error) || !Intrinsics.areEqual(getFontItem(), ((Error) o).getFontItem()) || !Intrinsics.areEqual(this.throwable, ((Error) o).throwable)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            FontItem fontItem = getFontItem();
            int result = fontItem != null ? fontItem.hashCode() : 0;
            FontDownloadError throwable = this.throwable;
            // Combines the two hashes with the usual multiplier 31. For example, an item hash of 5
            // and a throwable hash of 7 gives 5 * 31 + 7 = 162.
            return (result * 31) + (throwable != null ? throwable.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Error(fontItem=" + getFontItem() + ", throwable=" + this.throwable + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            this.fontItem.writeToParcel(parcel, 0);
            // Throwable is Serializable, so the error follows the FontItem through Java
            // serialization.
            parcel.writeSerializable(this.throwable);
        }

        public static final class ErrorCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Reads in write order, FontItem first and then the serialized error. If the error
                // reads back as null, the constructor's null check throws.
                return new Error((FontItem) FontItem.CREATOR.createFromParcel(in), (FontDownloadError) in.readSerializable());
            }

            @Override
            public final Object[] newArray(int size) {
                return new Error[size];
            }
        }
    }
}
