/*
 * Carries interstitial ad settings: whether to show, a timeout, the time of the last showing in
 * milliseconds and a show limit. writeToParcel lays these out as a byte, an int, a long and an
 * int; the Parcel constructor reads them in that order and CREATOR simply calls it. Equality and
 * hashing compare all four fields, including the only changeable one, showInterstitial.
 */
package com.elvalia.magiclib.ui.magic;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MagicInterstitialAdsConfig implements Parcelable {
  /**
   * The marker argument is ignored; that constructor just runs the no-argument one.
   */
  public static final MagicInterstitialAdsConfig.MagicInterstitialAdsConfigCreator CREATOR =
      new MagicInterstitialAdsConfig.MagicInterstitialAdsConfigCreator(null);
  public final int interstitialTimeout;
  public final long lastShowedTimeInMillis;
  public final int showLimit;
  /**
   * Not final, so setting it after the object is stored in a hash-based collection changes its
   * hashCode and equals results.
   */
  public boolean showInterstitial;

  public MagicInterstitialAdsConfig(
      boolean showInterstitial,
      int interstitialTimeout,
      long lastShowedTimeInMillis,
      int showLimit
  ) {
    this.showInterstitial = showInterstitial;
    this.interstitialTimeout = interstitialTimeout;
    this.lastShowedTimeInMillis = lastShowedTimeInMillis;
    this.showLimit = showLimit;
  }

  public MagicInterstitialAdsConfig(Parcel in) {
    // Arguments are evaluated left to right, giving read order byte, int, long, int; this must
    // stay in step with writeToParcel or every later field is misread.
    this(in.readByte() != 0, in.readInt(), in.readLong(), in.readInt());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MagicInterstitialAdsConfig) {
        MagicInterstitialAdsConfig config = (MagicInterstitialAdsConfig) other;
        if (this.showInterstitial != config.showInterstitial
            || this.interstitialTimeout != config.interstitialTimeout
            || this.lastShowedTimeInMillis != config.lastShowedTimeInMillis
            || this.showLimit != config.showLimit) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int showInterstitialHash = this.showInterstitial ? 1 : 0;

    // Example with true, 10, 0 and 3: (1 * 31 + 10) * 31 + Long.hashCode(0) = 1271, then 1271 * 31
    // + 3 = 39404.
    int result =
        (showInterstitialHash * 31 + this.interstitialTimeout) * 31 + Long.hashCode(this.lastShowedTimeInMillis);
    return result * 31 + this.showLimit;
  }

  @Override
  public String toString() {
    return "MagicInterstitialAdsConfig(showInterstitial="
        + this.showInterstitial
        + ", interstitialTimeout="
        + this.interstitialTimeout
        + ", lastShowedTimeInMillis="
        + this.lastShowedTimeInMillis
        + ", showLimit="
        + this.showLimit
        + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flag) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The flag takes a single byte, which the Parcel constructor turns back into a boolean with
    // readByte() != 0.
    parcel.writeByte((byte) (this.showInterstitial ? 1 : 0));
    parcel.writeInt(this.interstitialTimeout);
    parcel.writeLong(this.lastShowedTimeInMillis);
    parcel.writeInt(this.showLimit);
  }

  public static final class MagicInterstitialAdsConfigCreator
      implements Parcelable.Creator<MagicInterstitialAdsConfig> {
    public MagicInterstitialAdsConfigCreator() {
    }

    public MagicInterstitialAdsConfigCreator(
        DefaultConstructorMarker marker
    ) {
      this();
    }

    @Override
    public MagicInterstitialAdsConfig createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Rejects a null parcel with an exception, then hands all reading to the Parcel constructor.
      return new MagicInterstitialAdsConfig(parcel);
    }

    @Override
    public MagicInterstitialAdsConfig[] newArray(int size) {
      return new MagicInterstitialAdsConfig[size];
    }
  }
}
