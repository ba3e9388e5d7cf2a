/*
 * Saves and restores a slider's value, offset and mode while view state is saved. The parent view
 * state goes into the parcel first, then the mode's name, the offset and the value. The Parcel
 * constructor reads these back in the same order that writeToParcel writes them, so the two must
 * always change together. A state built from the parent state alone keeps the defaults: value 100,
 * offset 0 and mode DEFAULT.
 */
package com.elvalia.imagesketchlib.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StartPointSliderState extends View.BaseSavedState {
    public float value = 100.0f;
    public float offset;
    public StartPointSliderMode mode = StartPointSliderMode.DEFAULT;

    public final float getValue() {
        return this.value;
    }

    public final float getOffset() {
        return this.offset;
    }

    public final StartPointSliderMode getMode() {
        return this.mode;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final void setMode(StartPointSliderMode startPointSliderMode) {
        Intrinsics.checkNotNullParameter(startPointSliderMode, "<set-?>");
        this.mode = startPointSliderMode;
    }

    public StartPointSliderState(Parcelable parcelable) {
        super(parcelable);
        Intrinsics.checkNotNullParameter(parcelable, "superState");
    }

    /**
     * Rebuilds the state from a parcel written by writeToParcel. A null mode string falls back to
     * DEFAULT, and a name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    public StartPointSliderState(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "source");
        StartPointSliderMode startPointSliderMode = StartPointSliderMode.DEFAULT;
        this.mode = startPointSliderMode;
        this.value = 100.0f;
        String readString = parcel.readString();
        this.mode = StartPointSliderMode.valueOf(readString == null ? startPointSliderMode.name() : readString);
        this.offset = parcel.readFloat();
        this.value = parcel.readFloat();
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The parent state must be written first, because the Parcel constructor hands the parcel to
     * super before it reads the fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.mode.name());
        parcel.writeFloat(this.offset);
        parcel.writeFloat(this.value);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the state, and each parcel goes
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<StartPointSliderState> CREATOR = new Parcelable.Creator<StartPointSliderState>() {
        @Override
        public StartPointSliderState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new StartPointSliderState(parcel);
        }

        @Override
        public StartPointSliderState[] newArray(int size) {
            return new StartPointSliderState[size];
        }
    };
}
