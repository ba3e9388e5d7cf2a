/*
 * Carries the result of a mask edit back to the caller: a file path, an optional Bitmap, the last
 * brush type, the brush value and both drawing lists, so the editor state can be restored later.
 * The parcel layout matches the request data except that the second field is a presence int,
 * followed by the bitmap only when it is 1. CREATOR reads fields in write order, and copy and
 * copy$default build modified copies.
 */
package com.elvalia.maskeditlib.ui;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.maskeditlib.ui.view.data.BrushType;
import com.elvalia.maskeditlib.ui.view.data.DrawingData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.parcelize.Parcelize;

@Parcelize
public final class MaskEditFragmentResultData implements Parcelable {

  public static final Parcelable.Creator<MaskEditFragmentResultData> CREATOR =
      new MaskEditFragmentResultDataCreator();
  public final String filePath;
  /**
   * May be null; writeToParcel then writes only a 0 flag and the reader restores null.
   */
  public final Bitmap bitmap;
  public final BrushType lastBrushType;
  public final float brushPercent;
  public final List<DrawingData> currentDrawingDataList;
  public final List<DrawingData> currentRedoDrawingDataList;

  public MaskEditFragmentResultData(
      String filePath,
      Bitmap bitmap,
      BrushType lastBrushType,
      float brushPercent,
      List<DrawingData> currentDrawingDataList,
      List<DrawingData> currentRedoDrawingDataList
  ) {
    this.filePath = filePath;
    this.bitmap = bitmap;
    this.lastBrushType = lastBrushType;
    this.brushPercent = brushPercent;
    this.currentDrawingDataList = currentDrawingDataList;
    this.currentRedoDrawingDataList = currentRedoDrawingDataList;
  }

  // Kotlin copy with default arguments: bits in mask keep the current values.
  public static MaskEditFragmentResultData copy$default(
      MaskEditFragmentResultData data,
      String filePath,
      Bitmap bitmap,
      BrushType lastBrushType,
      float brushPercent,
      List currentDrawingDataList,
      List currentRedoDrawingDataList,
      int mask,
      Object marker
  ) {
    // Each set bit keeps the current field; for example, mask 0x30 keeps both drawing lists and
    // takes the other four values from the arguments.
    return data.copy(
        (mask & 1) != 0 ? data.filePath : filePath,
        (mask & 2) != 0 ? data.bitmap : bitmap,
        (mask & 4) != 0 ? data.lastBrushType : lastBrushType,
        (mask & 8) != 0 ? data.brushPercent : brushPercent,
        (mask & 0x10) != 0 ? data.currentDrawingDataList : currentDrawingDataList,
        (mask & 0x20) != 0 ? data.currentRedoDrawingDataList : currentRedoDrawingDataList
    );
  }

  public final MaskEditFragmentResultData copy(
      String filePath,
      Bitmap bitmap,
      BrushType lastBrushType,
      float brushPercent,
      List<DrawingData> currentDrawingDataList,
      List<DrawingData> currentRedoDrawingDataList
  ) {
    return new MaskEditFragmentResultData(
        filePath,
        bitmap,
        lastBrushType,
        brushPercent,
        currentDrawingDataList,
        currentRedoDrawingDataList
    );
  }

  public final Bitmap getBitmap() {
    return this.bitmap;
  }

  public final float getBrushPercent() {
    return this.brushPercent;
  }

  public final List<DrawingData> getCurrentDrawingDataList() {
    return this.currentDrawingDataList;
  }

  public final List<DrawingData> getCurrentRedoDrawingDataList() {
    return this.currentRedoDrawingDataList;
  }

  public final String getFilePath() {
    return this.filePath;
  }

  public final BrushType getLastBrushType() {
    return this.lastBrushType;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flag) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.filePath);
    // Bitmap implements Parcelable, so it can write itself into the same parcel.
    Parcelable currentBitmap = this.bitmap;
    if (currentBitmap != null) {
      // The presence flag must come before the bitmap, because createFromParcel checks readInt()
      // != 0 before calling Bitmap.CREATOR.
      parcel.writeInt(1);
      currentBitmap.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    // lastBrushType must be non-null, since name() is called on it; it is restored by
    // Enum.valueOf.
    parcel.writeString(this.lastBrushType.name());
    parcel.writeFloat(this.brushPercent);
    Collection drawingDataList = this.currentDrawingDataList;
    // Each list is written as its size followed by its entries, the first list ahead of the redo
    // list.
    parcel.writeInt(drawingDataList.size());

    for (Object drawingData : drawingDataList) {
      ((DrawingData) drawingData).writeToParcel(parcel, 0);
    }

    drawingDataList = this.currentRedoDrawingDataList;
    parcel.writeInt(drawingDataList.size());

    for (Object drawingData : drawingDataList) {
      ((DrawingData) drawingData).writeToParcel(parcel, 0);
    }
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MaskEditFragmentResultData) {
        MaskEditFragmentResultData data = (MaskEditFragmentResultData) other;
        if (!Intrinsics.areEqual(this.filePath, data.filePath)
            || !Intrinsics.areEqual(this.bitmap, data.bitmap)
            || !Intrinsics.areEqual(this.lastBrushType, data.lastBrushType)
            || Float.compare(this.brushPercent, data.brushPercent) != 0
            || !Intrinsics.areEqual(this.currentDrawingDataList, data.currentDrawingDataList)
            || !Intrinsics.areEqual(this.currentRedoDrawingDataList, data.currentRedoDrawingDataList)) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    String path = this.filePath;
    // Builds the same base-31 polynomial over the six fields in declaration order; a null filePath
    // or bitmap contributes 0 to its term.
    int result = (path != null ? path.hashCode() : 0) * 31;
    Bitmap currentBitmap = this.bitmap;
    result = (result + (currentBitmap != null ? currentBitmap.hashCode() : 0)) * 31;
    BrushType brushType = this.lastBrushType;
    result = ((result + (brushType != null ? brushType.hashCode() : 0)) * 31
        + Float.floatToIntBits(this.brushPercent)) * 31;
    List<DrawingData> list = this.currentDrawingDataList;
    result = (result + (list != null ? list.hashCode() : 0)) * 31;
    list = this.currentRedoDrawingDataList;
    return result + (list != null ? list.hashCode() : 0);
  }

  public String toString() {
    return "MaskEditFragmentResultData(filePath="
        + this.filePath
        + ", bitmap="
        + this.bitmap
        + ", lastBrushType="
        + this.lastBrushType
        + ", brushPercent="
        + this.brushPercent
        + ", currentDrawingDataList="
        + this.currentDrawingDataList
        + ", currentRedoDrawingDataList="
        + this.currentRedoDrawingDataList
        + ")";
  }

  public static final class MaskEditFragmentResultDataCreator
      implements Parcelable.Creator<MaskEditFragmentResultData> {
    @Override
    public final MaskEditFragmentResultData createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      String filePath = in.readString();
      // A zero flag skips the bitmap bytes entirely, so the next readString lands on the brush
      // type name.
      Bitmap bitmap = in.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(in) : null;
      BrushType lastBrushType = Enum.valueOf(BrushType.class, in.readString());
      float brushPercent = in.readFloat();
      int drawingCount = in.readInt();
      // The count becomes the initial capacity, so a negative value makes the ArrayList
      // constructor throw IllegalArgumentException.
      ArrayList<DrawingData> drawingDataList = new ArrayList<>(drawingCount);
      // Reads exactly drawingCount entries, leaving the parcel positioned at the redo count.
      for (; drawingCount != 0; drawingCount--) {
        drawingDataList.add(DrawingData.CREATOR.createFromParcel(in));
      }
      int redoCount = in.readInt();
      ArrayList<DrawingData> redoDrawingDataList = new ArrayList<>(redoCount);
      for (; redoCount != 0; redoCount--) {
        redoDrawingDataList.add(DrawingData.CREATOR.createFromParcel(in));
      }
      return new MaskEditFragmentResultData(
          filePath,
          bitmap,
          lastBrushType,
          brushPercent,
          drawingDataList,
          redoDrawingDataList
      );
    }

    @Override
    public final MaskEditFragmentResultData[] newArray(int size) {
      return new MaskEditFragmentResultData[size];
    }
  }
}
