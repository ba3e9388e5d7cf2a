/*
 * Saves and restores an angle view's transform (angle, pivot, scale and translation) along with
 * the transformation type while view state is saved. The parent view state is written first, then
 * the angle as a float, then five doubles in the order pivotX, pivotY, translateX, translateY,
 * scale, and last the type's name. The Parcel constructor reads in exactly that order, so any
 * change on one side needs the same change on the other.
 */
package com.elvalia.imagetransformlib.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.elvalia.imagetransformlib.ui.TransformationType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AngleViewState extends View.BaseSavedState {
    public double pivotX;
    public double pivotY;
    /**
     * The angle is kept as a float while the other numeric fields are doubles. The reader and the
     * writer must use the matching float or double call for each field, or every later field is
     * read from the wrong bytes.
     */
    public float angle;
    public double scale;
    public double translateX;
    public double translateY;
    /**
     * Defaults to HORIZONTAL, so a state built from the parent alone still has a type that
     * writeToParcel can name.
     */
    public TransformationType transformationType = TransformationType.HORIZONTAL;

    public final double getPivotX() {
        return this.pivotX;
    }

    public final void setPivotX(double pivotX) {
        this.pivotX = pivotX;
    }

    public final double getPivotY() {
        return this.pivotY;
    }

    public final void setPivotY(double pivotY) {
        this.pivotY = pivotY;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float angle) {
        this.angle = angle;
    }

    public final double getScale() {
        return this.scale;
    }

    public final void setScale(double scale) {
        this.scale = scale;
    }

    public final double getTranslateX() {
        return this.translateX;
    }

    public final void setTranslateX(double translateX) {
        this.translateX = translateX;
    }

    public final double getTranslateY() {
        return this.translateY;
    }

    public final void setTranslateY(double translateY) {
        this.translateY = translateY;
    }

    public final TransformationType getTransformationType() {
        return this.transformationType;
    }

    public final void setTransformationType(TransformationType transformationType) {
        Intrinsics.checkNotNullParameter(transformationType, "<set-?>");
        this.transformationType = transformationType;
    }

    /**
     * Leaves every numeric field at zero, scale included, and leaves the type at HORIZONTAL.
     */
    public AngleViewState(Parcelable parcelable) {
        super(parcelable);
        Intrinsics.checkNotNullParameter(parcelable, "superState");
    }

    public AngleViewState(Parcel parcel) {
        super(parcel);
        Intrinsics.checkNotNullParameter(parcel, "source");
        // A null type string read at the end falls back to HORIZONTAL, and an unknown name makes
        // valueOf throw IllegalArgumentException.
        TransformationType defaultType = TransformationType.HORIZONTAL;
        this.transformationType = defaultType;
        this.angle = parcel.readFloat();
        this.pivotX = parcel.readDouble();
        this.pivotY = parcel.readDouble();
        this.translateX = parcel.readDouble();
        this.translateY = parcel.readDouble();
        this.scale = parcel.readDouble();
        String readString = parcel.readString();
        this.transformationType = TransformationType.valueOf(readString == null ? defaultType.name() : readString);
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
     * Android rebuilds the state through this CREATOR, which delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AngleViewState> CREATOR = new Parcelable.Creator<AngleViewState>() {
        @Override
        public AngleViewState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new AngleViewState(parcel);
        }

        @Override
        public AngleViewState[] newArray(int size) {
            return new AngleViewState[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The parent state is written first to match the constructor's super(parcel) call, which
        // consumes the parent state before the fields are read.
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.angle);
        parcel.writeDouble(this.pivotX);
        parcel.writeDouble(this.pivotY);
        parcel.writeDouble(this.translateX);
        parcel.writeDouble(this.translateY);
        parcel.writeDouble(this.scale);
        parcel.writeString(this.transformationType.name());
    }
}
