/*
 * Mutable, parcelable record of an effect fragment's alpha, effect id and matrix values, any of
 * which may be null. toRequestData copies the three current references into an ImageFxRequestData.
 * The parcel form writes a presence flag before alpha, so a null Integer can be told apart from a
 * stored value. The creator reads the fields back in the same order.
 */
package com.elvalia.imagefxlib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ImageFxFragmentSavedState implements Parcelable {
  public static final Creator<ImageFxFragmentSavedState> CREATOR = new ImageFxFragmentSavedStateCreator();
  public Integer alpha;
  public String fxId;
  public float[] matrixValues;

  public ImageFxFragmentSavedState() {
    // Mask 7 sets bits 1, 2 and 4, so every field starts null.
    this(null, null, null, 7, null);
  }

  public int describeContents() {
    return 0;
  }

  public final void setMatrixValues(float[] matrixValues) {
    this.matrixValues = matrixValues;
  }

  public ImageFxFragmentSavedState(Integer alpha, String fxId, float[] matrixValues) {
    this.alpha = alpha;
    this.fxId = fxId;
    this.matrixValues = matrixValues;
  }

  /**
   * Hands the same float array to the request without copying it, so later writes into the array
   * show in both objects.
   */
  public final ImageFxRequestData toRequestData() {
    return new ImageFxRequestData(this.alpha, this.fxId, this.matrixValues);
  }

  public final void setAlpha(Integer alpha) {
    this.alpha = alpha;
  }

  public final void setFxId(String fxId) {
    this.fxId = fxId;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof ImageFxFragmentSavedState) {
        ImageFxFragmentSavedState imageFxFragmentSavedState = (ImageFxFragmentSavedState) obj;
        if (Intrinsics.areEqual(this.alpha, imageFxFragmentSavedState.alpha) && Intrinsics.areEqual(this.fxId, imageFxFragmentSavedState.fxId) && Intrinsics.areEqual(this.matrixValues, imageFxFragmentSavedState.matrixValues)) {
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
    // Combines the three field hashes with the multiply-by-31 scheme, using 0 for each null. The
    // array contributes Arrays.hashCode of its contents.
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
    return "ImageFxFragmentSavedState(alpha=" + this.alpha + ", fxId=" + this.fxId + ", matrixValues=" + Arrays.toString(this.matrixValues) + ")";
  }

  /**
   * The flags parameter i is reused to carry the alpha value. A present alpha writes 1 then its
   * value, and a null alpha writes a single 0. For alpha 128 the stream starts 1, 128; for null it
   * starts 0.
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
    // A null array is written so that createFloatArray reads it back as null.
    parcel.writeFloatArray(this.matrixValues);
  }

  public static final class ImageFxFragmentSavedStateCreator implements Creator<ImageFxFragmentSavedState> {
    @Override // android.os.Parcelable.Creator
    public final ImageFxFragmentSavedState createFromParcel(Parcel parcel) {
      // Reads the alpha value only when the flag is nonzero, mirroring writeToParcel.
      return new ImageFxFragmentSavedState(parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.createFloatArray());
    }

    @Override // android.os.Parcelable.Creator
    public final ImageFxFragmentSavedState[] newArray(int size) {
      return new ImageFxFragmentSavedState[size];
    }
  }

  // Each set bit of the mask replaces the matching argument with null.
  public ImageFxFragmentSavedState(Integer alpha, String fxId, float[] matrixValues, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : alpha, (mask & 2) != 0 ? null : fxId, (mask & 4) != 0 ? null : matrixValues);
  }
}
