/*
 * Parcelable value object holding one banner flag, which alone decides equality and the hash code.
 * The flag is written to the parcel as an int, 1 for true and 0 for false, and any nonzero int
 * reads back as true.
 */
package com.elvalia.imagestickerlib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageStickerAdsConfig implements Parcelable {
    public static final Parcelable.Creator<ImageStickerAdsConfig> CREATOR = new ImageStickerAdsConfigCreator();
    public final boolean showBanner;

    @Override
    public String toString() {
        return "ImageStickerAdsConfig(showBanner=" + this.showBanner + ")";
    }

    @Override
    public int hashCode() {
        return this.showBanner ? 1 : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImageStickerAdsConfig) {
                // Two configs are equal exactly when their flags match, which fits with hashCode
                // returning 1 or 0.
                if (this.showBanner == ((ImageStickerAdsConfig) obj).showBanner) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public ImageStickerAdsConfig(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /** Uses {@code true} for showBanner when bit 0 of {@code mask} is set. */
    public ImageStickerAdsConfig(boolean showBanner, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : showBanner);
    }

    /**
     * Passing mask 1 sets bit 0, so the false argument is dropped and the no-argument config ends
     * up with showBanner true.
     */
    public ImageStickerAdsConfig() {
        this(false, 1, (DefaultConstructorMarker) null);
    }

    public final boolean getShowBanner() {
        return this.showBanner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.showBanner ? 1 : 0);
    }

    /**
     * This is the creator exposed as CREATOR. createFromParcel reads one int, matching the single
     * int that writeToParcel writes.
     */
    public static final class ImageStickerAdsConfigCreator implements Parcelable.Creator<ImageStickerAdsConfig> {
        @Override
        public final ImageStickerAdsConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return new ImageStickerAdsConfig(parcel.readInt() != 0);
        }

        @Override
        public final ImageStickerAdsConfig[] newArray(int size) {
            return new ImageStickerAdsConfig[size];
        }
    }
}
