/*
 * Saves and restores a view's three transformation matrices (current, saved and initial) on top of
 * the base view state. writeToParcel first writes the superclass state, then each matrix as nine
 * floats. The parcel constructor reads them back in the same order, so the two sequences must stay
 * aligned. One 9-float buffer is reused to copy each matrix in and out of the parcel.
 */
package com.elvalia.loopplib.ui.gif;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GifEditViewState extends View.BaseSavedState {

    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    public static final Parcelable.Creator<GifEditViewState> CREATOR = new Parcelable.Creator<GifEditViewState>() {
        @Override
        public GifEditViewState createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new GifEditViewState(source);
        }

        @Override
        public GifEditViewState[] newArray(int size) {
            return new GifEditViewState[size];
        }
    };

    public Matrix currentMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues and setValues. Its contents are overwritten by each
     * matrix copy, so it carries no state of its own between calls.
     */
    public final float[] matrixValues = new float[9];
    public Matrix savedMatrix = new Matrix();
    public Matrix initialMatrix = new Matrix();

    public GifEditViewState(Parcelable parcelable) {
        super(parcelable);
        // The null check runs after the super call, because Java requires the super call to be the
        // first statement.
        Intrinsics.checkNotNullParameter(parcelable, "superState");
    }

    public final Matrix getCurrentMatrix() {
        return this.currentMatrix;
    }

    public final Matrix getSavedMatrix() {
        return this.savedMatrix;
    }

    public final void setCurrentMatrix(Matrix matrix) {
        Intrinsics.checkNotNullParameter(matrix, "<set-?>");
        this.currentMatrix = matrix;
    }

    public final void setSavedMatrix(Matrix matrix) {
        Intrinsics.checkNotNullParameter(matrix, "<set-?>");
        this.savedMatrix = matrix;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Base view state goes first, because the parcel constructor's super(parcel) consumes it
        // before the matrix arrays are read.
        super.writeToParcel(parcel, flags);
        this.currentMatrix.getValues(this.matrixValues);
        parcel.writeFloatArray(this.matrixValues);
        this.savedMatrix.getValues(this.matrixValues);
        parcel.writeFloatArray(this.matrixValues);
        this.initialMatrix.getValues(this.matrixValues);
        parcel.writeFloatArray(this.matrixValues);
    }

    public GifEditViewState(Parcel parcel) {
        super(parcel);
        // readFloatArray expects the 9 entries written earlier; a parcel whose array length
        // differs makes the read throw.
        parcel.readFloatArray(this.matrixValues);
        this.currentMatrix.setValues(this.matrixValues);
        parcel.readFloatArray(this.matrixValues);
        this.savedMatrix.setValues(this.matrixValues);
        parcel.readFloatArray(this.matrixValues);
        this.initialMatrix.setValues(this.matrixValues);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
