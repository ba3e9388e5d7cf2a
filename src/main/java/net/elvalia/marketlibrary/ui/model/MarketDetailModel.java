/*
 * Wraps a market entry for the detail screen as one of two variants, a font group or a sticker
 * group, so that both can travel through a Parcel and be compared by value. The shared getters
 * branch on the runtime variant to reach the wrapped item's group id, and they throw
 * NoWhenBranchMatchedException for any other subclass. Each variant writes its wrapped item as a
 * single parcelable, and its CREATOR reads that one value back, so the write and read sides must
 * stay in step. Equality, hash and string form all come from the wrapped item.
 */
package net.elvalia.marketlibrary.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.fontslib.model.AvailableType;
import com.elvalia.fontslib.model.DisplayListType;
import com.elvalia.fontslib.model.FontItem;
import com.elvalia.fontslib.model.MarketItem;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Collection;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;

public abstract class MarketDetailModel implements Parcelable {
    public MarketDetailModel() {
    }

    /**
     * Subclass constructors pass null here; the marker carries no value and only forwards to the
     * no-argument constructor.
     */
    public MarketDetailModel(DefaultConstructorMarker marker) {
        this();
    }

    public final String getMarketGroupId() {
        String marketGroupId;
        if (this instanceof Font) {
            marketGroupId = ((Font) this).getMarketItem().getMarketGroupId();
        } else {
            if (!(this instanceof Sticker)) {
                throw new NoWhenBranchMatchedException();
            }
            marketGroupId = ((Sticker) this).getMarketItem().getMarketGroupId();
        }
        return marketGroupId;
    }

    /**
     * Prefixes the group id with the variant, so a font group and a sticker group that share id 12
     * get distinct keys, "market_font_12" and "market_sticker_12".
     */
    public final String getCacheKey() {
        String cacheKey;
        if (this instanceof Font) {
            cacheKey = "market_font_" + ((Font) this).getMarketItem().getMarketGroupId();
        } else {
            if (!(this instanceof Sticker)) {
                throw new NoWhenBranchMatchedException();
            }
            cacheKey = "market_sticker_" + ((Sticker) this).getMarketItem().getMarketGroupId();
        }
        return cacheKey;
    }

    public final static class Sticker extends MarketDetailModel {

        /**
         * Set once in the constructor, which rejects null, and read by every getter below.
         */
        public final StickerMarketEntity marketItem;

        public final StickerMarketEntity getMarketItem() {
            return marketItem;
        }

        public final String getCategoryName() {
            return marketItem.getCategoryName();
        }

        public final String getCoverImage() {
            return marketItem.getMarketDetailCoverImage();
        }

        public final String getPreviewImage() {
            return marketItem.getMarketGroupPreviewImage();
        }

        public final boolean isDownloaded() {
            return marketItem.isDownloaded();
        }

        public Sticker(StickerMarketEntity marketItem) {
            super(null);
            // Throws before assignment when marketItem is null, so the field is non-null whenever
            // this constructor completes.
            Intrinsics.checkNotNullParameter(marketItem, "marketItem");
            this.marketItem = marketItem;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            // Identity returns true at once; otherwise the other object must also be a Sticker
            // whose wrapped entity is equal, so a Font never matches a Sticker.
            if (this != other) {
                return other instanceof Sticker && Intrinsics.areEqual(this.marketItem, ((Sticker) other).marketItem);
            }
            return true;
        }

        @Override
        public int hashCode() {
            StickerMarketEntity stickerMarketEntity = marketItem;
            if (stickerMarketEntity != null) {
                return stickerMarketEntity.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Sticker(marketItem=" + marketItem + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes only the wrapped entity; createFromParcel below reads back exactly this one
            // value, and flags pass through to the entity's own writing.
            parcel.writeParcelable(marketItem, flags);
        }

        public final static class StickerCreator implements Parcelable.Creator<Sticker> {
            @Override
            public final Sticker createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Uses this class's loader so the entity class can be found while unparcelling; a
                // null read would fail the constructor's null check.
                return new Sticker(in.readParcelable(Sticker.class.getClassLoader()));
            }

            @Override
            public final Sticker[] newArray(int size) {
                return new Sticker[size];
            }
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild a Sticker from a
         * Parcel.
         */
        public static final Parcelable.Creator<Sticker> CREATOR = new StickerCreator();
    }

    public final static class Font extends MarketDetailModel {

        public final MarketItem marketItem;

        public final MarketItem getMarketItem() {
            return marketItem;
        }

        public final String getGroupName() {
            return marketItem.getMarketGroupName();
        }

        public final String getCoverImage() {
            return marketItem.getMarketDetailCoverImage();
        }

        public final AvailableType getMarketAvailableType() {
            return marketItem.getMarketAvailableType();
        }

        // True when every font is downloaded or every font belongs to the main list.
        public final boolean isAvailable() {

            // First pass stops at the first font that is not downloaded; an empty list counts as
            // fully downloaded, and the Collection check skips creating an iterator for it.
            Iterable<FontItem> fontItemList = marketItem.getFontItemList();
            boolean isDownloadedAll;
            boolean isAllMain;

            if (fontItemList instanceof Collection && ((Collection) fontItemList).isEmpty()) {
                isDownloadedAll = true;
            } else {
                isDownloadedAll = true;
                Iterator<?> iterator = fontItemList.iterator();
                while (iterator.hasNext()) {
                    if (!((FontItem) iterator.next()).isDownloaded()) {
                        isDownloadedAll = false;
                        break;
                    }
                }
            }

            // The display-type pass runs only when the download pass failed. Example: with three
            // fonts, one not downloaded and all MAIN, the result is true; if one of them is also
            // not MAIN, the result is false.
            if (!isDownloadedAll) {
                Iterable<FontItem> fontItemList2 = marketItem.getFontItemList();
                isAllMain = true;
                if (!(fontItemList2 instanceof Collection) || !((Collection) fontItemList2).isEmpty()) {
                    Iterator<?> iterator2 = fontItemList2.iterator();
                    while (iterator2.hasNext()) {
                        if (((FontItem) iterator2.next()).getDisplayListType() != DisplayListType.MAIN) {
                            isAllMain = false;
                            break;
                        }
                    }
                }
                if (!isAllMain) {
                    return false;
                }
                return true;
            }
            return true;
        }

        public Font(MarketItem marketItem) {
            super(null);
            Intrinsics.checkNotNullParameter(marketItem, "marketItem");
            this.marketItem = marketItem;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                // Same rule as Sticker.equals: a Font equals only another Font that wraps an equal
                // MarketItem.
                return other instanceof Font && Intrinsics.areEqual(this.marketItem, ((Font) other).marketItem);
            }
            return true;
        }

        @Override
        public int hashCode() {
            MarketItem marketItem = this.marketItem;
            if (marketItem != null) {
                return marketItem.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Font(marketItem=" + marketItem + ")";
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes the MarketItem alone; FontCreator reads it back with Font's class loader and
            // re-runs the constructor's null check.
            parcel.writeParcelable(marketItem, flags);
        }

        public final static class FontCreator implements Parcelable.Creator<Font> {
            @Override
            public final Font createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new Font(in.readParcelable(Font.class.getClassLoader()));
            }

            @Override
            public final Font[] newArray(int size) {
                return new Font[size];
            }
        }

        public static final Parcelable.Creator<Font> CREATOR = new FontCreator();
    }
}
