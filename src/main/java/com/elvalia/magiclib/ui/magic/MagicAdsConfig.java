/*
 * Holds two display flags, one for the banner and one for the no-ads button, as an immutable value
 * with field-by-field equality. It is Parcelable: writeToParcel writes showBanner and then
 * noAdsButtonVisible as ints, and CREATOR reads them back in that same order.
 */
package com.elvalia.magiclib.ui.magic;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MagicAdsConfig implements Parcelable {

  /**
   * Must read fields in exactly the order writeToParcel writes them.
   */
  public static final Parcelable.Creator<MagicAdsConfig> CREATOR = new MagicAdsConfigCreator();
  public final boolean noAdsButtonVisible;
  public final boolean showBanner;

  public MagicAdsConfig() {
    // Mask 3 sets both bits (3 & 1 = 1, 3 & 2 = 2), so the no-argument constructor ignores the two
    // false arguments and yields both flags true.
    this(false, false, 3, (DefaultConstructorMarker) null);
  }

  public MagicAdsConfig(boolean showBanner, boolean noAdsButtonVisible) {
    this.showBanner = showBanner;
    this.noAdsButtonVisible = noAdsButtonVisible;
  }

  // Kotlin default-arguments constructor: bits in mask select the defaults.
  public MagicAdsConfig(boolean showBanner, boolean noAdsButtonVisible, int mask, DefaultConstructorMarker marker) {
    // For example, mask 2 keeps the given showBanner and forces noAdsButtonVisible to true; mask 0
    // keeps both arguments.
    this((mask & 1) != 0 ? true : showBanner, (mask & 2) != 0 ? true : noAdsButtonVisible);
  }

  public final boolean getShowBanner() {
    return this.showBanner;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MagicAdsConfig) {
        MagicAdsConfig config = (MagicAdsConfig)other;
        if (this.showBanner != config.showBanner || this.noAdsButtonVisible != config.noAdsButtonVisible) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int showBannerHash = this.showBanner ? 1 : 0;
    // Result is showBanner * 31 + noAdsButtonVisible, so the four flag combinations hash to 0, 1,
    // 31 and 32.
    int result = showBannerHash * 31;
    int noAdsButtonHash = this.noAdsButtonVisible ? 1 : 0;
    return result + noAdsButtonHash;
  }

  public String toString() {
    return "MagicAdsConfig(showBanner=" + this.showBanner + ", noAdsButtonVisible=" + this.noAdsButtonVisible + ")";
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Booleans are stored as 1 or 0 ints; createFromParcel treats any nonzero int as true.
    parcel.writeInt((int) (this.showBanner ? 1 : 0));
    parcel.writeInt((int) (this.noAdsButtonVisible ? 1 : 0));
  }

  public static final class MagicAdsConfigCreator implements Parcelable.Creator<MagicAdsConfig> {
    @Override
    public final MagicAdsConfig createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Java evaluates arguments left to right, so the first readInt becomes showBanner, matching
      // the write order.
      return new MagicAdsConfig(in.readInt() != 0, in.readInt() != 0);
    }

    @Override
    public final MagicAdsConfig[] newArray(int size) {
      return new MagicAdsConfig[size];
    }
  }
}
