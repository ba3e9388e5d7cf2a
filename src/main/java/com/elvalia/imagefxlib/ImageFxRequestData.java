/*
 * Parcelable carrier of an effect request holding an optional alpha, an effect id and optional
 * matrix values. Equality, hashing and the parcel layout match the fragment saved state field for
 * field, so both write the same stream for equal values.
 */
package com.elvalia.imagefxlib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ImageFxRequestData implements Parcelable {
  public static final Creator<ImageFxRequestData> CREATOR = new ImageFxRequestDataCreator();
  public final Integer alpha;
  /**
   * Unlike alpha and matrixValues, fxId is not final and can be reassigned after construction.
   */
  public String fxId;
  public final float[] matrixValues;

  public int describeContents() {
    return 0;
  }

  public ImageFxRequestData(Integer alpha, String fxId, float[] matrixValues) {
    this.alpha = alpha;
    this.fxId = fxId;
    this.matrixValues = matrixValues;
  }

  public final Integer getAlpha() {
    return this.alpha;
  }

  public final String getFxId() {
    return this.fxId;
  }

  /**
   * Returns the held array itself, so writing into it changes this request and its hash.
   */
  public final float[] getMatrixValues() {
    return this.matrixValues;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ImageFxRequestData) {
        ImageFxRequestData imageFxRequestData = (ImageFxRequestData) obj;
        if (Intrinsics.areEqual(this.alpha, imageFxRequestData.alpha) && Intrinsics.areEqual(this.fxId, imageFxRequestData.fxId) && Intrinsics.areEqual(this.matrixValues, imageFxRequestData.matrixValues)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    Integer alpha = this.alpha;
    int i = 0;
    int hashCode = (alpha != null ? alpha.hashCode() : 0) * 31;
    String fxId = this.fxId;
    int hashCode2 = (hashCode + (fxId != null ? fxId.hashCode() : 0)) * 31;
    float[] values = this.matrixValues;
    if (values != null) {
      i = Arrays.hashCode(values);
    }
    return hashCode2 + i;
  }

  public String toString() {
    return "ImageFxRequestData(alpha=" + this.alpha + ", fxId=" + this.fxId + ", matrixValues=" + Arrays.toString(this.matrixValues) + ")";
  }

  /**
   * A present alpha writes 1 then its value, and a null alpha writes a single 0. Readers must
   * therefore check the flag before reading a second int.
   */
  @Override // android.os.Parcelable
  public void writeToParcel(Parcel parcel, int i) {
    Integer alpha = this.alpha;
    if (alpha != null) {
      parcel.writeInt(1);
      i = alpha.intValue();
    } else {
      i = 0;
    }
    parcel.writeInt(i);
    parcel.writeString(this.fxId);
    parcel.writeFloatArray(this.matrixValues);
  }

  public static final class ImageFxRequestDataCreator implements Creator<ImageFxRequestData> {
    @Override // android.os.Parcelable.Creator
    public final ImageFxRequestData createFromParcel(Parcel parcel) {
      // Argument order follows the write order: the flag and optional alpha, then fxId, then the
      // float array, which may come back null.
      return new ImageFxRequestData(parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.createFloatArray());
    }

    @Override // android.os.Parcelable.Creator
    public final ImageFxRequestData[] newArray(int size) {
      return new ImageFxRequestData[size];
    }
  }
}
