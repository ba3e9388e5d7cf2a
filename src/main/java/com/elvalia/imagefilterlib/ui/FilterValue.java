/*
 * Represents a filter setting as one of two parcelable shapes: Progress, a start and end float
 * pair, or Single, one float. Each shape writes its floats to a Parcel, and its CREATOR reads them
 * back in the same order to rebuild it. copy() makes a new object of the same shape holding the
 * same numbers.
 */
package com.elvalia.imagefilterlib.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public abstract class FilterValue implements Parcelable {

    public static final class Progress extends FilterValue {
        public static final Parcelable.Creator<Progress> CREATOR = new ProgressCreator();
        public final float start;
        public final float end;

        public Progress(float start, float end) {
            // Passes null to the marker constructor, which only delegates to the no-argument one.
            super(null);
            this.start = start;
            this.end = end;
        }

        public Progress() {
            // Mask 3 has bits 1 and 2 set, so both arguments take their defaults and the range
            // runs from start 0 to end 100.
            this(0.0F, 0.0F, 3, null);
        }

        // Uses the default for every argument whose bit is set in the mask.
        public Progress(float start, float end, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0.0F : start, (mask & 2) != 0 ? 100.0F : end);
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

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Start is written before end, and createFromParcel must read them in this same order.
            parcel.writeFloat(this.start);
            parcel.writeFloat(this.end);
        }

        public static final class ProgressCreator implements Creator<Progress> {
            @Override
            public final Progress createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                // Java evaluates arguments left to right, so the first float read becomes start
                // and the second becomes end, matching writeToParcel.
                return new Progress(in.readFloat(), in.readFloat());
            }

            @Override
            public final Progress[] newArray(int size) {
                return new Progress[size];
            }
        }
    }

    public static final class Single extends FilterValue {
        public static final Parcelable.Creator<Single> CREATOR = new SingleCreator();
        public final float value;

        public Single(float value) {
            super(null);
            this.value = value;
        }

        public final float getValue() {
            return this.value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // One float is the whole parcelled state, and SingleCreator reads exactly one back.
            parcel.writeFloat(this.value);
        }

        public static final class SingleCreator implements Creator<Single> {
            @Override
            public final Single createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new Single(in.readFloat());
            }

            @Override
            public final Single[] newArray(int size) {
                return new Single[size];
            }
        }
    }

    public FilterValue() {
    }

    public FilterValue(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Builds a new object of the same subclass from the getters. Any subclass other than Progress
     * and Single makes it throw NoWhenBranchMatchedException.
     */
    public final FilterValue copy() {
        if (this instanceof Progress) {
            Progress progress = (Progress) this;
            return new Progress(progress.getStart(), progress.getEnd());
        } else if (this instanceof Single) {
            return new Single(((Single) this).getValue());
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
