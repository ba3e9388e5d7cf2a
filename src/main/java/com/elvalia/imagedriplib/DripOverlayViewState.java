/*
 * Saves and restores two Matrix transforms, an overlay matrix and a background matrix, as part of
 * a view's saved state. writeToParcel flattens each matrix into the shared nine-float buffer and
 * writes overlay first, then background. The Parcel constructor reads them back in that same
 * order, so the two orders must stay matched.
 */
package com.elvalia.imagedriplib;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class DripOverlayViewState extends View.BaseSavedState {

    /**
     * Scratch buffer for the nine values of a 3x3 Matrix, reused for both matrices. After reading
     * a parcel it therefore holds the background values.
     */
    public final float[] matrixValues;
    public Matrix overlayMatrix;
    public Matrix backgroundMatrix;

    public static final Parcelable.Creator<DripOverlayViewState> CREATOR = new Parcelable.Creator<DripOverlayViewState>() {
        @Override
        public DripOverlayViewState createFromParcel(Parcel source) {
            return new DripOverlayViewState(source);
        }

        @Override
        public DripOverlayViewState[] newArray(int size) {
            return new DripOverlayViewState[size];
        }
    };
    public static final Companion Companion = new Companion();

    public DripOverlayViewState(Parcel source) {
        super(source);
        matrixValues = new float[9];
        overlayMatrix = new Matrix();
        backgroundMatrix = new Matrix();
        // readFloatArray fills this existing nine-element array in place, so its length must match
        // the nine values written.
        source.readFloatArray(matrixValues);
        overlayMatrix.setValues(matrixValues);
        source.readFloatArray(matrixValues);
        backgroundMatrix.setValues(matrixValues);
    }

    /**
     * Used when saving: both matrices start as identity until the setters replace them.
     */
    public DripOverlayViewState(Parcelable superState) {
        super(superState);
        matrixValues = new float[9];
        overlayMatrix = new Matrix();
        backgroundMatrix = new Matrix();
    }

    public final Matrix getOverlayMatrix() {
        return this.overlayMatrix;
    }

    public final Matrix getBackgroundMatrix() {
        return this.backgroundMatrix;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that matrix are what
     * gets written.
     */
    public final void setOverlayMatrix(Matrix matrix) {
        overlayMatrix = matrix;
    }

    public final void setBackgroundMatrix(Matrix matrix) {
        backgroundMatrix = matrix;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        overlayMatrix.getValues(matrixValues);
        out.writeFloatArray(matrixValues);
        backgroundMatrix.getValues(matrixValues);
        out.writeFloatArray(matrixValues);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
