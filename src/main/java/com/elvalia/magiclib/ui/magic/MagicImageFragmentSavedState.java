/*
 * Keeps the state a fragment restores: a changeable style id and a fixed cache timestamp. It is
 * Parcelable, writing the style id string and then the timestamp long, and CREATOR reads them back
 * in that order. Equality and hashing cover both fields, so changing the style id changes both
 * results.
 */
package com.elvalia.magiclib.ui.magic;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MagicImageFragmentSavedState implements Parcelable {

  public static final Parcelable.Creator<MagicImageFragmentSavedState> CREATOR =
      new MagicImageFragmentSavedStateCreator();
  public final long cacheTimestamp;
  public String styleId;

  public MagicImageFragmentSavedState() {
    // Mask 3 selects both defaults: styleId becomes null and the timestamp becomes the current
    // time at construction, so the 0L argument is ignored.
    this(null, 0L, 3, null);
  }

  public MagicImageFragmentSavedState(String styleId, long cacheTimestamp) {
    this.styleId = styleId;
    this.cacheTimestamp = cacheTimestamp;
  }

  // Kotlin default-arguments constructor: bits in mask select the defaults.
  public MagicImageFragmentSavedState(
      String styleId,
      long cacheTimestamp,
      int mask,
      DefaultConstructorMarker marker
  ) {
    // With mask 1 only, styleId is null but the passed timestamp is kept; with mask 2 only, the
    // passed style id is kept and the clock is read.
    this((mask & 1) != 0 ? null : styleId,
        (mask & 2) != 0 ? System.currentTimeMillis() : cacheTimestamp);
  }

  public final long getCacheTimestamp() {
    return this.cacheTimestamp;
  }

  public final String getStyleId() {
    return this.styleId;
  }

  public final void setStyleId(String styleId) {
    this.styleId = styleId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MagicImageFragmentSavedState) {
        MagicImageFragmentSavedState state = (MagicImageFragmentSavedState)other;
        // Intrinsics.areEqual treats two null style ids as equal.
        if (!Intrinsics.areEqual(this.styleId, state.styleId) || this.cacheTimestamp != state.cacheTimestamp) {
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
    String currentStyleId = this.styleId;
    int styleIdHash;
    if (currentStyleId != null) {
      styleIdHash = currentStyleId.hashCode();
    } else {
      styleIdHash = 0;
    }

    // A null styleId contributes 0, so the hash is then just Long.hashCode(cacheTimestamp), which
    // folds the high and low 32 bits together with XOR.
    return styleIdHash * 31 + Long.hashCode(this.cacheTimestamp);
  }

  @Override
  public String toString() {
    return "MagicImageFragmentSavedState(styleId="
        + this.styleId
        + ", cachePrefix="
        + this.cacheTimestamp
        + ")";
  }

  @Override
  public void writeToParcel(Parcel parcel, int flag) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Parcel.writeString accepts null and readString returns it as null, so a missing style id
    // survives the round trip.
    parcel.writeString(this.styleId);
    parcel.writeLong(this.cacheTimestamp);
  }

  public static final class MagicImageFragmentSavedStateCreator
      implements Parcelable.Creator<MagicImageFragmentSavedState> {
    @Override
    public final MagicImageFragmentSavedState createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Reads the string before the long, mirroring writeToParcel.
      return new MagicImageFragmentSavedState(in.readString(), in.readLong());
    }

    @Override
    public final MagicImageFragmentSavedState[] newArray(int size) {
      return new MagicImageFragmentSavedState[size];
    }
  }

}
