/*
 * Holds a parcelable pair of floats, start and end, compared and hashed by value. Nothing checks
 * that start is at most end.
 */
package com.elvalia.texteditorlib.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Range implements Parcelable {

    public static final Parcelable.Creator<Range> CREATOR = new Range.RangeCreator();
    public final float end;
    public final float start;

    public Range(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public final float getEnd() {
        return this.end;
    }

    public final float getStart() {
        return this.start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Range) {
                Range range = (Range) o;
                // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which
                // matches the floatToIntBits hash below.
                if (Float.compare(this.start, range.start) == 0 && Float.compare(this.end, range.end) == 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Combines the bit patterns as start * 31 + end, e.g. Range(0f, 0f) hashes to 0.
        return Float.floatToIntBits(this.start) * 31 + Float.floatToIntBits(this.end);
    }

    public String toString() {
        return "Range(start=" + this.start + ", end=" + this.end + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Start is written before end; createFromParcel relies on this order.
        parcel.writeFloat(this.start);
        parcel.writeFloat(this.end);
    }

    public static final class RangeCreator implements Parcelable.Creator<Range> {

        public final Range createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments are evaluated left to right, so the first float read becomes start.
            return new Range(parcel.readFloat(), parcel.readFloat());
        }

        public final Range[] newArray(int size) {
            return new Range[size];
        }
    }
}
