/*
 * Saves and restores a background view's transform, bounds, aspect ratio and double-tap status as
 * part of view state saving. The parcel constructor and writeToParcel must agree on field order:
 * parent state, bounds rectangle, nine matrix floats, aspect ratio name, then double-tap status
 * name. The Matrix itself is never parcelled. Only its values pass through the shared matrixValues
 * buffer, which both directions reuse.
 */
package com.elvalia.imagefitlib.backgroundview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackgroundViewState extends View.BaseSavedState {

    public static final Companion Companion = new Companion(null);

    /**
     * Fixed nine-entry buffer matching the 3x3 values of an android.graphics.Matrix.
     * readFloatArray fills it in place, so the parcelled array must also have nine entries.
     */
    public final float[] matrixValues = new float[9];

    public Matrix matrix;
    public DoubleTapStatus doubleTapStatus;
    public RectF bounds;
    public AspectRatio aspectRatio;

    /**
     * Wraps the view's parent state with defaults: an empty rectangle, an identity matrix, a 1:1
     * ratio and FIT status.
     */
    public BackgroundViewState(Parcelable superState) {
        super(superState);
        bounds = new RectF();
        matrix = new Matrix();
        aspectRatio = AspectRatio.ASPECT_INS_1_1;
        doubleTapStatus = DoubleTapStatus.FIT;
    }

    public BackgroundViewState(Parcel source) {
        super(source);
        bounds = new RectF();
        matrix = new Matrix();

        aspectRatio = AspectRatio.ASPECT_INS_1_1;
        doubleTapStatus = DoubleTapStatus.FIT;

        bounds.readFromParcel(source);

        source.readFloatArray(matrixValues);
        matrix.setValues(matrixValues);

        // A null name falls back to the default set just above. An unknown name makes valueOf
        // throw IllegalArgumentException.
        String ratioName = source.readString();
        if (ratioName == null) {
            ratioName = aspectRatio.name();
        }
        aspectRatio = AspectRatio.valueOf(ratioName);

        String doubleTapStatusName = source.readString();
        if (doubleTapStatusName == null) {
            doubleTapStatusName = doubleTapStatus.name();
        }
        doubleTapStatus = DoubleTapStatus.valueOf(doubleTapStatusName);
    }

    /**
     * Creator for parcelable.
     */
    public static final Creator<BackgroundViewState> CREATOR = new Creator<BackgroundViewState>() {
        @Override
        public BackgroundViewState createFromParcel(Parcel in) {
            return new BackgroundViewState(in);
        }

        @Override
        public BackgroundViewState[] newArray(int size) {
            return new BackgroundViewState[size];
        }
    };

    /**
     * Getters hand out the held objects themselves, not copies, so changing a returned Matrix or
     * RectF changes this state.
     */
    public final Matrix getMatrix() {
        return matrix;
    }

    public final DoubleTapStatus getDoubleTapStatus() {
        return doubleTapStatus;
    }

    public final RectF getBounds() {
        return bounds;
    }

    public final AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Setters store the given reference. A null stored here makes writeToParcel fail when it
     * dereferences the field.
     */
    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public final void setDoubleTapStatus(DoubleTapStatus doubleTapStatus) {
        this.doubleTapStatus = doubleTapStatus;
    }

    public final void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public final void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        // bounds
        bounds.writeToParcel(out, flags);

        // matrix values as float array
        matrix.getValues(matrixValues);

        // The buffer was just refreshed from the matrix, so these nine floats are the current
        // transform.
        out.writeFloatArray(matrixValues);

        // aspect ratio and double tap status
        out.writeString(aspectRatio.name());
        out.writeString(doubleTapStatus.name());
    }

    /**
     * Holder with no members. The constructor taking a marker only delegates to the no-argument
     * one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
