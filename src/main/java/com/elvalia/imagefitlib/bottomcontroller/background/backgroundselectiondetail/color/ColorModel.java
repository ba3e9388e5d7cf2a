/*
 * Parcelable value holding one color as a hex string, used as a background detail item. Equality,
 * hash and the parcel form all depend on that one string.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.imagefit.controller.background.detail.BackgroundDetailItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * single color data model for color selection.
 */
public final class ColorModel implements BackgroundDetailItem, Parcelable {
  public static final Creator<ColorModel> CREATOR = new ColorModelCreator();

  public final String colorHex;

  public ColorModel(String colorHex) {
    this.colorHex = colorHex;
  }

  public final String getColorHex() {
    return this.colorHex;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Two models are equal when their colorHex strings are equal, including when both are null. Any
   * other type is unequal.
   */
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ColorModel) {
        ColorModel colorModel = (ColorModel) o;
        if (Intrinsics.areEqual(this.colorHex, colorModel.colorHex)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * A null colorHex hashes to 0, consistent with equals treating two nulls as equal.
   */
  public int hashCode() {
    String hex = this.colorHex;
    return hex != null ? hex.hashCode() : 0;
  }

  public String toString() {
    return "ColorModel(colorHex=" + this.colorHex + ")";
  }

  /**
   * Writes only the string. ColorModelCreator reads it back with readString, so a null survives
   * the round trip.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.colorHex);
  }

  public static final class ColorModelCreator implements Creator<ColorModel> {
    @Override // android.os.Parcelable.Creator
    public final ColorModel createFromParcel(Parcel parcel) {
      return new ColorModel(parcel.readString());
    }

    @Override // android.os.Parcelable.Creator
    public final ColorModel[] newArray(int size) {
      return new ColorModel[size];
    }
  }
}
