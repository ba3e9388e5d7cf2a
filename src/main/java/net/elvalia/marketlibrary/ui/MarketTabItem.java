/*
 * Defines the font and sticker tab kinds, each identified only by an int title and each parcelable
 * on its own. The base class keeps the title, and each subclass keeps a second copy in its own
 * field, which its getTitle, equals, hashCode and writeToParcel read. Each subclass writes just
 * that int and its creator rebuilds the item from it, so the caller has to carry the concrete
 * type, as writeParcelable does in MarketFragmentViewState.
 */
package net.elvalia.marketlibrary.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MarketTabItem implements Parcelable {
    
    /**
     * Set once by the constructor. Both subclasses pass the same value they store in their own
     * field.
     */
    public final int title;
    
    public MarketTabItem(int title) {
        this.title = title;
    }

    /**
     * The marker is ignored, and this overload only forwards to the one-argument constructor.
     */
    public MarketTabItem(int title, DefaultConstructorMarker marker) {
        this(title);
    }

    public int getTitle() {
        return this.title;
    }

    public static final class FontMarketTabItem extends MarketTabItem {
        public static final Creator<FontMarketTabItem> CREATOR = new FontMarketTabItemCreator();
        
        /**
         * Holds the same value as title, and getTitle returns this field.
         */
        public final int fontTitle;

        public FontMarketTabItem(int fontTitle) {
            super(fontTitle, null);
            this.fontTitle = fontTitle;
        }


        @Override public int getTitle() {
            return this.fontTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override public boolean equals(Object other) {
            if (this != other) {
                // Only another FontMarketTabItem can be equal, so a sticker tab with the same
                // title is not.
                if (!(other instanceof FontMarketTabItem) || this.getTitle() != ((FontMarketTabItem) other).getTitle()) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            // The title itself is the hash, so equal items hash equally.
            return this.getTitle();
        }

        public String toString() {
            return "FontMarketTabItem(title=" + this.getTitle() + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Only the title is written, and createFromParcel reads one int back, so the two must
            // stay in step.
            parcel.writeInt(this.fontTitle);
        }

        public static final class FontMarketTabItemCreator implements Creator<FontMarketTabItem> {
            @Override public final FontMarketTabItem createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new FontMarketTabItem(in.readInt());
            }

            @Override public final FontMarketTabItem[] newArray(int size) {
                return new FontMarketTabItem[size];
            }
        }
    }

    public static final class StickerMarketTabItem extends MarketTabItem {
        public static final Creator<StickerMarketTabItem> CREATOR = new StickerMarketTabItemCreator();

        /**
         * Holds the same value as title, as in FontMarketTabItem.
         */
        public final int stickerTitle;

        public StickerMarketTabItem(int stickerTitle) {
            super(stickerTitle, null);
            this.stickerTitle = stickerTitle;
        }

        @Override public int getTitle() {
            return this.stickerTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override public boolean equals(Object other) {
            if (this != other) {
                // A font tab with the same title never equals a sticker tab.
                if (!(other instanceof StickerMarketTabItem) || this.getTitle() != ((StickerMarketTabItem) other).getTitle()) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            return this.getTitle();
        }

        public String toString() {
            return "StickerMarketTabItem(title=" + this.getTitle() + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // StickerMarketTabItemCreator reads this single int back to rebuild the item.
            parcel.writeInt(this.stickerTitle);
        }

        public static final class StickerMarketTabItemCreator implements Creator<StickerMarketTabItem> {
            @Override public final StickerMarketTabItem createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new StickerMarketTabItem(in.readInt());
            }

            @Override public final StickerMarketTabItem[] newArray(int size) {
                return new StickerMarketTabItem[size];
            }
        }
    }
}
