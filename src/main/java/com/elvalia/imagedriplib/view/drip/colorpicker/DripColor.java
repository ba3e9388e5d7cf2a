/*
 * Parcelable value for one drip color entry: an id, a list of color strings, an angle and a
 * DripColorType position. The static CREATOR rebuilds instances by reading the fields in the same
 * order writeToParcel writes them. The type crosses the parcel as its enum name. equals and
 * hashCode both use all four fields, so two entries with the same id but different lists or angles
 * are unequal.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DripColor implements Parcelable {
    /**
     * Android's Parcelable mechanism requires this static creator to recreate instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<DripColor> CREATOR;
    public final String colorId;
    public final List<String> colorList;
    public final int angle;
    public final DripColorType itemType;

    static {
        final class DripColorCreator implements Parcelable.Creator<DripColor> {
            @Override
            public final DripColor createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the id, the list, the angle and the type name in the order writeToParcel
                // writes them. A null id or list fails the constructor's null checks, and a name
                // that matches no DripColorType constant makes valueOf throw.
                return new DripColor(parcel.readString(), parcel.createStringArrayList(), parcel.readInt(),
                        DripColorType.valueOf(parcel.readString()));
            }

            @Override
            public final DripColor[] newArray(int size) {
                return new DripColor[size];
            }
        }
        CREATOR = new DripColorCreator();
    }

    /**
     * The list reference is stored as passed rather than copied, so later changes made by the
     * caller show through getColorList, equals and hashCode.
     */
    public DripColor(String colorId, List<String> colorList, int angle, DripColorType itemType) {
        Intrinsics.checkNotNullParameter(colorId, "colorId");
        Intrinsics.checkNotNullParameter(colorList, "colorList");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        this.colorId = colorId;
        this.colorList = colorList;
        this.angle = angle;
        this.itemType = itemType;
    }

    /**
     * Default-argument constructor. Bit 8 marks the fourth argument as omitted; itemType then
     * becomes CENTER and the passed itemType is ignored.
     */
    public DripColor(String colorId, List colorList, int angle, DripColorType itemType, int mask, DefaultConstructorMarker marker) {
        this(colorId, colorList, angle, (mask & 8) != 0 ? DripColorType.CENTER : itemType);
    }

    public final int getAngle() {
        return this.angle;
    }

    public final String getColorId() {
        return this.colorId;
    }

    public final List<String> getColorList() {
        return this.colorList;
    }

    public final DripColorType getItemType() {
        return this.itemType;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DripColor)) {
            return false;
        }
        DripColor c = (DripColor) o;
        if (!Intrinsics.areEqual(this.colorId, c.colorId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.colorList, c.colorList)) {
            return false;
        }
        if (this.angle != c.angle) {
            return false;
        }
        return this.itemType == c.itemType;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with multiplier 31 in declaration order, over the same four
        // fields that equals compares, so equal instances always hash alike.
        return (((((this.colorId.hashCode() * 31) + this.colorList.hashCode()) * 31) + this.angle) * 31) + this.itemType.hashCode();
    }

    @Override
    public String toString() {
        return "DripColor(colorId=" + this.colorId + ", colorList=" + this.colorList + ", angle=" + this.angle + ", itemType=" + this.itemType + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order must stay in step with createFromParcel, since a Parcel is read back
        // strictly in sequence.
        out.writeString(this.colorId);
        out.writeStringList(this.colorList);
        out.writeInt(this.angle);
        // The type is written as its constant name, so reading depends on DripColorType keeping
        // that exact name.
        out.writeString(this.itemType.name());
    }
}
