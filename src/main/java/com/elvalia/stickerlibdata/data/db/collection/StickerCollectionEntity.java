/*
 * Holds one sticker collection as the stored and emitted model, with its downloaded state kept as
 * an int. The id, premium flag, name and locale names are final. The sticker list, app type list
 * and downloaded flag can be replaced through setters. Companion.empty() builds the placeholder
 * that LocalCollectionDataSource emits before real data arrives.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import com.elvalia.stickerlibdata.data.StickerCollection;
import com.elvalia.stickerlibdata.data.remote.model.LocaleName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class StickerCollectionEntity implements  StickerCollection {

    public static final Companion Companion = new Companion(null);

    private final int collectionId;

    private final boolean isPremium;


    @NotNull
    private final String collectionName;


    /**
     * This field is not final, so setCollectionStickers can swap in a new list after construction.
     * DataReliabilityChecker reads it through getCollectionStickers.
     */
    private List<LocalSticker> collectionStickers;


    private List<String> availableAppTypes;


    @NotNull
    private final List<LocaleName> localeNames;

    /**
     * Stored as an int, not a boolean. Only the value 1 counts as downloaded in
     * isStickersDownloaded, so 0, 2 or -1 all read as not downloaded.
     */
    private int isDownloaded;


    public final boolean isStickersDownloaded() {
        return isDownloaded == 1;
    }


    public StickerCollectionEntity(int collectionId, boolean isPremium, @NotNull String collectionName, @NotNull List<LocalSticker> collectionStickers, @NotNull List<String> availableAppTypes, @NotNull List<LocaleName> localeNames, int isDownloaded) {
        Intrinsics.checkNotNullParameter(collectionName, "collectionName");
        Intrinsics.checkNotNullParameter(collectionStickers, "collectionStickers");
        Intrinsics.checkNotNullParameter(availableAppTypes, "availableAppTypes");
        Intrinsics.checkNotNullParameter(localeNames, "localeNames");

        this.collectionId = collectionId;
        this.isPremium = isPremium;
        this.collectionName = collectionName;
        this.collectionStickers = collectionStickers;
        this.availableAppTypes = availableAppTypes;
        this.localeNames = localeNames;
        this.isDownloaded = isDownloaded;
    }


    public int getCollectionId() {
        return this.collectionId;
    }

    public boolean isPremium() {
        return this.isPremium;
    }

    @Override
    public boolean isEmpty() {
        // Delegates to the StickerCollection interface's default implementation, so the emptiness
        // rule lives there.
        return StickerCollection.DefaultImpls.isEmpty(this);
    }

    @NotNull
    public final String getCollectionName() {
        return this.collectionName;
    }


    @NotNull
    public final List<LocalSticker> getCollectionStickers() {
        return this.collectionStickers;
    }

    public final void setCollectionStickers(@NotNull List<LocalSticker> collectionStickers) {
        Intrinsics.checkNotNullParameter(collectionStickers, "<set-?>");
        this.collectionStickers = collectionStickers;
    }


    @NotNull
    public final List<LocaleName> getLocaleNames() {
        return this.localeNames;
    }



    @NotNull
    public final List<String> getAvailableAppTypes() {
        return this.availableAppTypes;
    }

    public final void setAvailableAppTypes(@NotNull List<String> availableAppTypes) {
        Intrinsics.checkNotNullParameter(availableAppTypes, "<set-?>");
        this.availableAppTypes = availableAppTypes;
    }


    /**
     * Returns the raw int; isStickersDownloaded gives the 1-means-downloaded test.
     */
    public final int isDownloaded() {
        return this.isDownloaded;
    }

    public final void setDownloaded(int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }




    public static final class Companion {

        @NotNull
        public final StickerCollectionEntity empty() {
            // The placeholder uses id -1, is not premium, has an empty name, has no stickers, app
            // types or locale names, and has isDownloaded set to 0. Each call builds new lists, so
            // changing one placeholder does not affect another.
            return new StickerCollectionEntity(-1, false, "", new ArrayList<LocalSticker>(), new ArrayList<String>(), new ArrayList<LocaleName>(), 0);
        }

        private Companion() {
        }

        /**
         * A public constructor taking an unused marker, so the static Companion field can be built
         * with null while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
