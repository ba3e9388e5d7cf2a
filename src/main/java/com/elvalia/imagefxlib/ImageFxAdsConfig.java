/*
 * Parcelable flag telling whether a banner is shown. Equality, hash and the parcel form all follow
 * this single boolean, which is parcelled as the int 1 or 0.
 */
package com.elvalia.imagefxlib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageFxAdsConfig implements Parcelable {
  public static final Creator<ImageFxAdsConfig> CREATOR = new ImageFxAdsConfigCreator();
  public final boolean showBanner;

  /**
   * Passes mask 1 to the masked constructor, where (1 & 1) != 0 replaces false, so the no-argument
   * config has showBanner true.
   */
  public ImageFxAdsConfig() {
    this(false, 1, null);
  }

  public ImageFxAdsConfig(boolean showBanner) {
    this.showBanner = showBanner;
  }

  public final boolean getShowBanner() {
    return this.showBanner;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ImageFxAdsConfig) {
        ImageFxAdsConfig imageFxAdsConfig = (ImageFxAdsConfig) obj;
        if (this.showBanner == imageFxAdsConfig.showBanner) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Hashes true to 1 and false to 0, matching equals on the one field.
   */
  public int hashCode() {
    return this.showBanner ? 1 : 0;
  }

  public String toString() {
    return "ImageFxAdsConfig(showBanner=" + this.showBanner + ")";
  }

  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.showBanner ? 1 : 0);
  }

  public static final class ImageFxAdsConfigCreator implements Creator<ImageFxAdsConfig> {
    @Override // android.os.Parcelable.Creator
    public final ImageFxAdsConfig createFromParcel(Parcel parcel) {
      // Any nonzero int reads back as true, matching the 1 that writeToParcel writes.
      return new ImageFxAdsConfig(parcel.readInt() != 0);
    }

    @Override // android.os.Parcelable.Creator
    public final ImageFxAdsConfig[] newArray(int size) {
      return new ImageFxAdsConfig[size];
    }
  }

  // Defaults showBanner to true when bit 1 of the mask is set.
  public ImageFxAdsConfig(boolean showBanner, int mask, DefaultConstructorMarker marker) {
    // Mask bits other than 1 and the marker argument are ignored.
    this((mask & 1) != 0 ? true : showBanner);
  }
}
