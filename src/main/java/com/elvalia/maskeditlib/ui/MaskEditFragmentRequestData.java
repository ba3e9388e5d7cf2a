/*
 * Carries the input to a mask editing screen: a bitmap path, a mask path, the last brush type, a
 * brush size value and the current and redo lists of DrawingData. writeToParcel stores two
 * strings, the brush type's name and a float, then each list as a count followed by its entries,
 * and CREATOR reads them back in exactly that order. copy and copy$default make modified copies,
 * while Companion.createDefault gives an empty starting state. Equality and hashing cover all six
 * fields.
 */
package com.elvalia.maskeditlib.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.maskeditlib.ui.view.data.BrushType;
import com.elvalia.maskeditlib.ui.view.data.DrawingData;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.parcelize.Parcelize;

@Parcelize
public final class MaskEditFragmentRequestData implements Parcelable {

  /**
   * Built with a null marker, which that constructor ignores.
   */
  public static final MaskEditFragmentRequestData.MaskEditFragmentRequestDataCompanion Companion =
      new MaskEditFragmentRequestData.MaskEditFragmentRequestDataCompanion(null);
  public static final Parcelable.Creator<MaskEditFragmentRequestData> CREATOR =
      new MaskEditFragmentRequestDataCreator();
  /**
   * May be null, as createDefault shows; Parcel.writeString and readString carry null through.
   */
  public final String bitmapPath;
  public final float brushPercent;
  /**
   * The constructor stores the lists it is given without copying, so changes the caller makes to
   * them show through this object.
   */
  public final List<DrawingData> currentDrawingDataList;
  public final List<DrawingData> currentRedoDrawingDataList;
  /**
   * Must not be null when parcelling, because writeToParcel calls name() on it.
   */
  public final BrushType lastBrushType;
  public final String maskPath;

  public MaskEditFragmentRequestData(
      String bitmapPath,
      String maskPath,
      BrushType lastBrushType,
      float brushPercent,
      List<DrawingData> currentDrawingDataList,
      List<DrawingData> currentRedoDrawingDataList
  ) {
    this.bitmapPath = bitmapPath;
    this.maskPath = maskPath;
    this.lastBrushType = lastBrushType;
    this.brushPercent = brushPercent;
    this.currentDrawingDataList = currentDrawingDataList;
    this.currentRedoDrawingDataList = currentRedoDrawingDataList;
  }

  // Kotlin copy with default arguments: bits in mask keep the current values.
  public static MaskEditFragmentRequestData copy$default(
      MaskEditFragmentRequestData data,
      String bitmapPath,
      String maskPath,
      BrushType lastBrushType,
      float brushPercent,
      List currentDrawingDataList,
      List currentRedoDrawingDataList,
      int mask,
      Object marker
  ) {
    // Each set bit keeps the current field instead of the argument; for example, mask 9 (0x08 |
    // 0x01) keeps bitmapPath and brushPercent and takes the other four from the arguments. The
    // marker is ignored.
    return data.copy(
        (mask & 1) != 0 ? data.bitmapPath : bitmapPath,
        (mask & 2) != 0 ? data.maskPath : maskPath,
        (mask & 4) != 0 ? data.lastBrushType : lastBrushType,
        (mask & 8) != 0 ? data.brushPercent : brushPercent,
        (mask & 0x10) != 0 ? data.currentDrawingDataList : currentDrawingDataList,
        (mask & 0x20) != 0 ? data.currentRedoDrawingDataList : currentRedoDrawingDataList
    );
  }

  public final MaskEditFragmentRequestData copy(
      String bitmapPath,
      String maskPath,
      BrushType lastBrushType,
      float brushPercent,
      List<DrawingData> currentDrawingDataList,
      List<DrawingData> currentRedoDrawingDataList
  ) {
    return new MaskEditFragmentRequestData(
        bitmapPath,
        maskPath,
        lastBrushType,
        brushPercent,
        currentDrawingDataList,
        currentRedoDrawingDataList
    );
  }

  public final String getBitmapPath() {
    return this.bitmapPath;
  }

  public final String getMaskPath() {
    return this.maskPath;
  }

  public final BrushType getLastBrushType() {
    return this.lastBrushType;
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

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flag) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.bitmapPath);
    parcel.writeString(this.maskPath);
    // The enum is stored by name and read back with Enum.valueOf, which throws
    // IllegalArgumentException for a name that is not a BrushType constant.
    parcel.writeString(this.lastBrushType.name());
    parcel.writeFloat(this.brushPercent);
    Collection currentDrawingDataList = this.currentDrawingDataList;
    // The count comes first so createFromParcel knows how many entries to read before the next
    // field.
    parcel.writeInt(currentDrawingDataList.size());

    for (Object drawingData : currentDrawingDataList) {
      ((DrawingData) drawingData).writeToParcel(parcel, 0);
    }

    // The redo list reuses the variable and follows the same count-then-entries layout directly
    // after the first list.
    currentDrawingDataList = this.currentRedoDrawingDataList;
    parcel.writeInt(currentDrawingDataList.size());

    Iterator iterator = currentDrawingDataList.iterator();

    while (iterator.hasNext()) {
      DrawingData drawingData = (DrawingData) iterator.next();
      drawingData.writeToParcel(parcel, 0);
    }
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MaskEditFragmentRequestData) {
        MaskEditFragmentRequestData data = (MaskEditFragmentRequestData) other;
        // Float.compare counts NaN as equal to itself and 0.0 as different from -0.0, unlike ==;
        // hashCode uses floatToIntBits, which agrees with it.
        if (!Intrinsics.areEqual(
            this.bitmapPath,
            data.bitmapPath
        ) || !Intrinsics.areEqual(
            this.maskPath,
            data.maskPath
        ) || !Intrinsics.areEqual(
            this.lastBrushType,
            data.lastBrushType
        ) || Float.compare(
            this.brushPercent,
            data.brushPercent
        ) != 0 || !Intrinsics.areEqual(
            this.currentDrawingDataList,
            data.currentDrawingDataList
        ) || !Intrinsics.areEqual(
            this.currentRedoDrawingDataList,
            data.currentRedoDrawingDataList
        )) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    String path = this.bitmapPath;
    int result = 0;
    int first;
    if (path != null) {
      first = path.hashCode();
    } else {
      first = 0;
    }
    path = this.maskPath;
    if (path != null) {
      result = path.hashCode();
    }
    BrushType brushType = this.lastBrushType;
    int second;
    if (brushType != null) {
      second = brushType.hashCode();
    } else {
      second = 0;
    }
    // This expands to bitmapHash * 961 + maskHash * 31 + brushHash; the steps below extend the
    // same base-31 polynomial over all six fields in declaration order.
    result = (result + first * 31) * 31 + second;
    second = Float.floatToIntBits(this.brushPercent);
    result = (result * 31 + second) * 31;
    List<DrawingData> list = this.currentDrawingDataList;
    if (list != null) {
      first = list.hashCode();
    } else {
      first = 0;
    }
    list = this.currentRedoDrawingDataList;
    if (list != null) {
      second = list.hashCode();
    } else {
      second = 0;
    }
    // A null list contributes 0, though the constructor paths shown here always supply lists.
    return (result + first) * 31 + second;
  }

  public String toString() {
    return "MaskEditFragmentRequestData(bitmapPath="
        + this.bitmapPath
        + ", maskPath="
        + this.maskPath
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

  public static final class MaskEditFragmentRequestDataCreator
      implements Parcelable.Creator<MaskEditFragmentRequestData> {
    @Override
    public final MaskEditFragmentRequestData createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      String bitmapPath = in.readString();
      String maskPath = in.readString();
      // A null name here makes Enum.valueOf throw NullPointerException.
      BrushType lastBrushType = Enum.valueOf(BrushType.class, in.readString());
      float brushPercent = in.readFloat();
      int drawingCount = in.readInt();
      // The count also sets the initial capacity, so a negative count makes the ArrayList
      // constructor throw IllegalArgumentException before any entries are read.
      ArrayList<DrawingData> drawingDataList = new ArrayList<>(drawingCount);
      // Counts down to zero, reading exactly drawingCount entries so the redo count that follows
      // is read from the right place.
      for (; drawingCount != 0; drawingCount--) {
        drawingDataList.add(DrawingData.CREATOR.createFromParcel(in));
      }
      int redoCount = in.readInt();
      ArrayList<DrawingData> redoDrawingDataList = new ArrayList<>(redoCount);
      for (; redoCount != 0; redoCount--) {
        redoDrawingDataList.add(DrawingData.CREATOR.createFromParcel(in));
      }
      return new MaskEditFragmentRequestData(
          bitmapPath,
          maskPath,
          lastBrushType,
          brushPercent,
          drawingDataList,
          redoDrawingDataList
      );
    }

    @Override
    public final MaskEditFragmentRequestData[] newArray(int size) {
      return new MaskEditFragmentRequestData[size];
    }
  }

  public static final class MaskEditFragmentRequestDataCompanion {
    public MaskEditFragmentRequestDataCompanion() {
    }

    public MaskEditFragmentRequestDataCompanion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * No paths, CLEAR brush, brush value 0.3 and read-only empty lists; writeToParcel handles this
     * state because its brush type is not null.
     */
    public final MaskEditFragmentRequestData createDefault() {
      return new MaskEditFragmentRequestData(
          (String)null,
          (String)null,
          BrushType.CLEAR,
          0.3F,
          CollectionsKt.emptyList(),
          CollectionsKt.emptyList()
      );
    }
  }

}
