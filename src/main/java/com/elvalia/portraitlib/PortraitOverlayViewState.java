/*
 * Saves and restores a view's transformation matrix and view rectangle as part of Android's view
 * state, chained onto the superclass state. The Parcelable constructor wraps the parent state when
 * saving. The Parcel constructor and writeToParcel must process the same sequence: parent state,
 * nine matrix floats, then the rectangle.
 */
package com.elvalia.portraitlib;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PortraitOverlayViewState extends View.BaseSavedState {
    public static final Companion Companion = new Companion(null);

    /**
     * This buffer holds the nine values of a 3x3 Matrix. writeToParcel and the Parcel constructor
     * both fill it before copying values out of or into matrix.
     */
    public final float[] matrixValues;

    public Matrix matrix;

    public RectF viewRect;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Parcelable.Creator<PortraitOverlayViewState> CREATOR = new Parcelable.Creator<PortraitOverlayViewState>() {

        @Override
        public PortraitOverlayViewState createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new PortraitOverlayViewState(parcel);
        }

        @Override
        public PortraitOverlayViewState[] newArray(int size) {
            return new PortraitOverlayViewState[size];
        }
    };

    public PortraitOverlayViewState(Parcelable parcelable) {
        super(parcelable);
        this.matrixValues = new float[9];
        this.matrix = new Matrix();
        this.viewRect = new RectF();
    }

    public final RectF getViewRect() {
        return this.viewRect;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final void setViewRect(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "<set-?>");
        this.viewRect = rectF;
    }

    public final void setMatrix(Matrix matrix) {
        Intrinsics.checkNotNullParameter(matrix, "<set-?>");
        this.matrix = matrix;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The superclass state must be written first, because the Parcel constructor calls
        // super(parcel) before it reads the matrix.
        super.writeToParcel(parcel, flags);
        this.matrix.getValues(this.matrixValues);
        parcel.writeFloatArray(this.matrixValues);
        this.viewRect.writeToParcel(parcel, flags);
    }

    public PortraitOverlayViewState(Parcel parcel) {
        super(parcel);
        this.matrixValues = new float[9];
        this.matrix = new Matrix();
        this.viewRect = new RectF();
        // The array read here must have the same length as the one written. Nine matches the nine
        // floats produced by getValues in writeToParcel.
        parcel.readFloatArray(this.matrixValues);
        this.matrix.setValues(this.matrixValues);
        this.viewRect.readFromParcel(parcel);
    }
}
